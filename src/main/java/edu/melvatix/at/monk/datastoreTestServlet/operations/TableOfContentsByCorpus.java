/*
 * Prints each corpus as an item of an ordered list holding a nested ordered list of its works, the
 * same shape as the by-author page. Each work item is opened and closed explicitly around
 * formatWork's text.
 */
package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.Corpus;
import edu.melvatix.at.monk.model.Work;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * Gets information about all corpuses and associated works.
 * Used in test servlet.
 */
public class TableOfContentsByCorpus extends Operation {

    @Override
    public void print(HttpServletRequest request, PrintWriter out) {
        // The heading is written as literal markup rather than through printTitle.
        out.println("<h2>Table of Contents by Corpus</h2>");
        startOrderedList(out);
        for (Corpus corpus : Corpus.getAll()) {
            startListItem(out);
            out.println(formatCorpusTitle(corpus));
            startOrderedList(out);
            for (Work work : corpus.getWorks()) {
                startListItem(out);
                out.println(formatWork(work));
                endListItem(out);
            }
            endOrderedList(out);
            endListItem(out);
        }
        endOrderedList(out);
    }
}
