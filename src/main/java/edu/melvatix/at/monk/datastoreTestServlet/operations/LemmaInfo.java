package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.Lemma;
import edu.melvatix.at.monk.model.WordClass;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * Gets and displays information about a particular lemma.
 * Used in test servlet.
 */
public class LemmaInfo extends Operation {

    @Override
    public void print(HttpServletRequest request, PrintWriter out) {
        String tag = request.getParameter("tag");
        Lemma lemma = Lemma.get(tag);
        // An unknown tag prints a single message and stops before any title is written.
        if (lemma == null) {
            out.println("<p>No lemma with tag: " + escape(tag));
            return;
        }
        printTitle(out, "Lemma: " + tag);
        out.println("<p>tag = " + escape(tag));
        out.println("<br>headword = " + escape(lemma.getHeadWord()));
        out.println("<br>homonym = " + lemma.getHomonym());
        WordClass wordClass = lemma.getWordClass();
        // The word class is a link to its own page; its major word class has none.
        out.println("<br>word class = " + formatWordClassTag(wordClass));
        out.println("<br>major word class = "
                + (wordClass == null ? "" : formatTag(wordClass.getMajorWordClass())));
    }
}
