/*
 * Shows the details of one part of speech chosen by the tag request parameter: its word class and
 * the tag of each of its eight categories, one per line. A tag that Pos.get does not resolve
 * produces a short message instead of the page.
 */
package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.Pos;
import edu.melvatix.at.monk.model.TaggedObject;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * Gets and displays information about a particular part of speech.
 * Used in test servlet.
 */
public class PosInfo extends Operation {

    /**
     * Escapes the category tag for HTML and maps a missing category to an empty string, so each
     * label line still prints.
     */
    private String format(TaggedObject cat) {
        if (cat == null) {
            return "";
        } else {
            return escape(cat.getTag());
        }
    }

    @Override
    public void print(HttpServletRequest request, PrintWriter out) {
        String tag = request.getParameter("tag");
        Pos pos = Pos.get(tag);
        // Returning here stops before printTitle, so the message page has no title and none of the
        // field lines.
        if (pos == null) {
            out.println("<p>No part of speech with tag: " + escape(tag));
            return;
        }
        printTitle(out, "Pos: " + tag);
        out.println("<p>tag = " + escape(tag));
        String wordClassTag = formatWordClassTag(pos.getWordClass());
        out.println("<br>word class = " + wordClassTag);
        out.println("<br>syntax = " + format(pos.getSyntaxCategory()));
        out.println("<br>tense = " + format(pos.getTenseCategory()));
        out.println("<br>mood = " + format(pos.getMoodCategory()));
        out.println("<br>case = " + format(pos.getCaseCategory()));
        out.println("<br>person = " + format(pos.getPersonCategory()));
        out.println("<br>number = " + format(pos.getNumberCategory()));
        out.println("<br>degree = " + format(pos.getDegreeCategory()));
        out.println("<br>negative = " + format(pos.getNegativeCategory()));
    }
}
