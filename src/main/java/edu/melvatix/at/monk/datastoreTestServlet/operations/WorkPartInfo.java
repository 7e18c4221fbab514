package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.CumKind;
import edu.melvatix.at.monk.model.Work;
import edu.melvatix.at.monk.model.WorkPart;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * Gets and displays information about a particular work part, its parts and its text.
 * Used in test servlet.
 */
public class WorkPartInfo extends Operation {

    @Override
    public void print(HttpServletRequest request, PrintWriter out)
        throws Exception {
        String tag = request.getParameter("tag");
        WorkPart workPart = WorkPart.get(tag);
        // An unknown tag prints a single message and stops before any title is written.
        if (workPart == null) {
            out.println("<p>No work part with tag: " + escape(tag));
            return;
        }
        Work work = workPart.getWork();
        printTitle(out, "Work Part: " + workPart.getTitle());
        out.println("<p>tag = " + escape(tag));
        out.println("<br>title = " + escape(workPart.getTitle()));
        out.println("<br>type = " + escape(workPart.getType()));
        out.println("<br>level = " + workPart.getLevel());
        out.println("<br>corpus = " + formatCorpusTitle(work.getCorpus()));
        out.println("<br>work = " + formatWorkTitle(work));
        // A work has no parent, and formatWorkPartTitle gives an empty string for null.
        out.println("<br>parent = " + formatWorkPartTitle(workPart.getParent()));
        out.println("<br>has children = " + workPart.hasChildren());
        out.println("<br>has text = " + workPart.hasText());
        out.println("<br>has words = " + workPart.hasWords());
        out.println("<br>number of words cum = "
                + commas(workPart.getNumWords(CumKind.CUM)));
        out.println("<br>number of words non-cum = "
                + commas(workPart.getNumWords(CumKind.NON_CUM)));
        out.println("<br>number of word parts cum = "
                + commas(workPart.getNumWordParts(CumKind.CUM)));
        out.println("<br>number of word parts non-cum = "
                + commas(workPart.getNumWordParts(CumKind.NON_CUM)));
        if (workPart.hasChildren()) {
            printSubtitle(out, "Parts");
            startOrderedList(out);
            for (WorkPart child : workPart.getChildren()) {
                printListItemNoEscape(out, formatWorkPartTitle(child)
                        + " (" + escape(child.getType()) + ")");
            }
            endOrderedList(out);
        }
        // The text is HTML from the html table, so it goes out as it is; a part without one
        // gets no text section.
        String text = workPart.getText();
        if (text != null) {
            printSubtitle(out, "Text");
            out.println(text);
        }
    }
}
