/*
 * Looks up an author by the request's tag parameter and prints an HTML page of its fields and
 * counts, followed by ordered lists of its works and of its corpora. An unknown tag yields a
 * one-line message and nothing else.
 */
package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.Author;
import edu.melvatix.at.monk.model.Corpus;
import edu.melvatix.at.monk.model.Work;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * Gets and displays information about a particular author.
 * Used in test servlet.
 */
public class AuthorInfo extends Operation {

    @Override
    public void print(HttpServletRequest request, PrintWriter out) {
        String tag = request.getParameter("tag");
        Author author = Author.get(tag);
        // Returning here skips the title and lists, so the page holds only this message.
        if (author == null) {
            // The tag comes straight from the request, so it is escaped before being written into
            // the page.
            out.println("<p>No author with tag: " + escape(tag));
            return;
        }
        printTitle(out, "Author: " + author.getName());
        out.println("<p>tag = " + escape(tag));
        out.println("<br>name = " + escape(author.getName()));
        // Years are not given commas, and -1 stands for an unknown year.
        out.println("<br>birth year = " + author.getBirthYear());
        out.println("<br>death year = " + author.getDeathYear());
        out.println("<br>number of works = " + commas(author.getNumWorks()));
        out.println("<br>number of corpora = " + commas(author.getNumCorpora()));
        out.println("<br>number of words = " + commas(author.getNumWords()));
        out.println("<br>number of word parts = " + commas(author.getNumWordParts()));
        printSubtitle(out, "Works");
        startOrderedList(out);
        // Each work becomes one list item; formatWork's result is written without further
        // escaping.
        for (Work work : author.getWorks()) {
            printListItemNoEscape(out, formatWork(work));
        }
        endOrderedList(out);
        printSubtitle(out, "Corpora");
        startOrderedList(out);
        for (Corpus corpus : author.getCorpora()) {
            printListItemNoEscape(out, formatCorpusTitle(corpus));
        }
        endOrderedList(out);
    }
}
