package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.datastoreTestServlet.URLHack;
import edu.melvatix.at.monk.model.Author;
import edu.melvatix.at.monk.model.AuthorCriterion;
import edu.melvatix.at.monk.model.ModelException;
import edu.melvatix.at.utils.web.HTMLUtils;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/***
 * HTML author criterion methods.
 *
 ***/

public class AuthorCriterionHTML
extends AuthorCriterion
implements HTMLSearchCriterion {
    /***
     * Prints the form element.
     *
     * @param out output writer.
     * @param all true if "all" option should be included.
     *
     ***/

    public static void printFormElement(PrintWriter out, boolean all) {
        Collection<Author> authors = Author.getAll();
        // Option values carry URLHack-encoded tags so that tags with characters illegal in URLs
        // survive submission. The request must be read through the decoding wrapper before the
        // constructor sees it.
        out.println(label + ": <select name=\"" + name + "\"></p>");
        // Choosing "all" submits an empty value.
        if (all) out.println("<option value=\"\">all</option>");
        for (Author author: authors) {
            String tag = author.getTag();
            // Only the display name is escaped, because the tag is already encoded.
            String authorName = author.getName();
            out.println("<option value=\"" + URLHack.encode(tag)  + "\">" +
             HTMLUtils.escape(authorName) + "</option>");
        }
        out.println("</select>");
    }

    /***
     * Prints the form element.
     *
     * @param out output writer.
     *
     ***/

    public static void printFormElement(PrintWriter out) {
        printFormElement(out, true);
    }

    /***
     * Constructs a new author criterion from the parameters in a
     * request.
     *
     * @param request the request.
     *
     ***/

    public AuthorCriterionHTML(HttpServletRequest request) throws ModelException {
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
        // Reports the author's display name, not the tag, or an empty string when no author is
        // set.
        Author author = getAuthor();
        return (author == null ? "" : author.getName());
    }

    private static String label = "Author";
    private static String name = "author";
    private static String cName = "Author";
}
