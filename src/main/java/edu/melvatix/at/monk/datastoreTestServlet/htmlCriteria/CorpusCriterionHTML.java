package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.datastoreTestServlet.URLHack;
import edu.melvatix.at.monk.model.Corpus;
import edu.melvatix.at.monk.model.CorpusCriterion;
import edu.melvatix.at.monk.model.ModelException;
import edu.melvatix.at.utils.web.HTMLUtils;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/***
 * HTML corpus criterion methods.
 *
 ***/

public class CorpusCriterionHTML
extends CorpusCriterion
implements HTMLSearchCriterion {
    /***
     * Prints the form element to choose a corpus.
     *
     * @param out
     *   output writer.
     * @param all
     *   true to include "all" option.
     *
     ***/

    public static void printFormElement(PrintWriter out, boolean all) {
        Collection<Corpus> corpora = Corpus.getAll();
        // Option values carry URLHack-encoded tags so that tags with characters illegal in URLs
        // survive submission. The request must be read through the decoding wrapper before the
        // constructor sees it.
        out.println(label + ": <select name=\"" + name + "\"></p>");
        // Choosing "all" submits an empty value.
        if (all) out.println("<option value=\"\">all</option>");
        for (Corpus corpus: corpora) {
            String tag = corpus.getTag();
            // Only the title is escaped, because the tag is already encoded as digits and dashes.
            String title = corpus.getTitle();
            out.println("<option value=\"" + URLHack.encode(tag)  + "\">" +
             HTMLUtils.escape(title) + "</option>");
        }
        out.println("</select>");
    }

    /***
     * Prints the form element to choose a corpus.
     *
     * @param out
     *   output writer.
     *
     ***/

    public static void printFormElement(PrintWriter out) {
        printFormElement(out, true);
    }

    /***
     * Constructs a corpus criterion from a request.
     *
     * @param request
     *   the request.
     *
     ***/

    public CorpusCriterionHTML(HttpServletRequest request)
    throws ModelException {
        // The raw parameter is passed on. An unwrapped request would hand over the encoded form
        // instead of the tag.
        super(request.getParameter(name));
    }

    /***
     * Returns the criterion name.
     *
     * @return the criterion name.
     *
     ***/

    public String getCriterionName() {
        return cName;
    }

    /***
     * Returns the criterion value.
     *
     * @return the criterion value.
     *
     ***/

    public String getCriterionValue() {
        Corpus corpus = getCorpus();
        // Reports the corpus title, not the tag, or an empty string when no corpus is set.
        return (corpus == null ? "" : corpus.getTitle());
    }

    private static String label = "Corpus";
    private static String name = "corpus";
    private static String cName = "Corpus";
}
