/*
 * Prints every author as an item of an ordered list. Each item holds a nested ordered list of that
 * author's works, written through printListItemNoEscape so formatWork's text is kept as produced.
 */
package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.Author;
import edu.melvatix.at.monk.model.Work;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * Gets and displays a table of contents for authors and works.
 * Used in test servlet.
 */
public class TableOfContentsByAuthor extends Operation {

    @Override
    public void print(HttpServletRequest request, PrintWriter out) {
        printTitle(out, "Table of Contents by Author");
        startOrderedList(out);
        for (Author author : Author.getAll()) {
            startListItem(out);
            out.println(formatAuthor(author));
            startOrderedList(out);
            for (Work work : author.getWorks()) {
                printListItemNoEscape(out, formatWork(work));
            }
            // The inner list must close before the author's item ends so the list nesting stays
            // well formed.
            endOrderedList(out);
            endListItem(out);
        }
        endOrderedList(out);
    }
}
