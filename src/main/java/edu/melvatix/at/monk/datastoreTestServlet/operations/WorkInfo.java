package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.Author;
import edu.melvatix.at.monk.model.CumKind;
import edu.melvatix.at.monk.model.Work;
import edu.melvatix.at.monk.model.WorkPart;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * Gets and displays information about a particular work and lists its parts.
 * Used in test servlet.
 */
public class WorkInfo extends Operation {

    @Override
    public void print(HttpServletRequest request, PrintWriter out)
        throws Exception {
        String tag = request.getParameter("tag");
        Work work = Work.get(tag);
        // An unknown tag prints a single message and stops before any title is written.
        if (work == null) {
            out.println("<p>No work with tag: " + escape(tag));
            return;
        }
        printTitle(out, "Work: " + work.getTitle());
        out.println("<p>tag = " + escape(tag));
        out.println("<br>title = " + escape(work.getTitle()));
        out.println("<br>corpus = " + formatCorpusTitle(work.getCorpus()));
        out.println("<br>publication date = " + formatPubDate(work));
        out.println("<br>has text = " + work.hasText());
        out.println("<br>number of authors = " + commas(work.getNumAuthors()));
        // Works count cumulatively: the words of all their parts.
        out.println("<br>number of words = " + commas(work.getNumWords(CumKind.CUM)));
        out.println("<br>number of word parts = "
                + commas(work.getNumWordParts(CumKind.CUM)));
        printSubtitle(out, "Authors");
        startOrderedList(out);
        for (Author author : work.getAuthors()) {
            printListItemNoEscape(out, formatAuthor(author));
        }
        endOrderedList(out);
        // Only the work's children are listed; each part's own page lists its children in turn.
        printSubtitle(out, "Parts");
        out.println("<p>To see the text for a work part, click its title.");
        startOrderedList(out);
        for (WorkPart child : work.getChildren()) {
            printListItemNoEscape(out, formatWorkPartTitle(child)
                    + " (" + escape(child.getType()) + ")");
        }
        endOrderedList(out);
    }
}
