/*
 * Shows one word class chosen by the tag request parameter, with its description and the tag of
 * its major word class. It prints a short message instead when WordClass.get finds no class with
 * that tag.
 */
package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.WordClass;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * Displays information about a given word class.
 * Used in test servlet.
 */
public class WordClassInfo extends Operation {

    @Override
    public void print(HttpServletRequest request, PrintWriter out) {
        String tag = request.getParameter("tag");
        WordClass wordClass = WordClass.get(tag);
        if (wordClass == null) {
            out.println("<p>No word class with tag: " + escape(tag));
            return;
        }
        printTitle(out, "Word Class: " + tag);
        out.println("<p>tag = " + escape(tag));
        out.println("<br>description = "
                + escape(wordClass.getDescription()));
        // Reads the major class's tag directly from getMajorWordClass, as the word class list page
        // also does.
        out.println("<br>major word class = "
                + escape(wordClass.getMajorWordClass().getTag()));
    }
}
