/*
 * Lets the search form pick up to three authors and builds an author criterion from them.
 * printFormElement writes three menus named author1 to author3, each offering an empty "all"
 * choice followed by every author. The constructor reads the three parameters in that order and
 * hands them to the superclass. getCriterionValue joins the chosen authors' names for display.
 */
package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.datastoreTestServlet.URLHack;
import edu.melvatix.at.monk.model.Author;
import edu.melvatix.at.monk.model.AuthorCriterion;
import edu.melvatix.at.monk.model.ModelException;
import edu.melvatix.at.utils.web.HTMLUtils;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 *  Specific HTML search criterion for the {@link AuthorCriterion}
 *  search criterion class, allowing up to three authors.
 */
public class ThreeAuthorsCriterionHTML
    extends AuthorCriterion
    implements HTMLSearchCriterion
{
    public static void printFormElement(PrintWriter out) {
        Collection<Author> authors = Author.getAll();
        out.println("Select up to three authors:</p>");


        // The bound of 3 and the "author" + i naming must match the three parameter names the
        // constructor reads.
        for ( int i = 1 ; i <= 3 ; i++ ) {
            out.println("<p>Author: <select name=\"author" + i + "\"></p>");
            // Leaving a slot at "all" posts an empty value for that author parameter.
            out.println("<option value=\"\">all</option>");

            for ( Author author : authors ) {
                String tag = author.getTag();
                String name = author.getName();
                // The option value carries the author's tag, encoded with URLHack, while the
                // visible text is the HTML-escaped name.
                out.println("<option value=\"" + URLHack.encode(tag) + "\">" +
                            HTMLUtils.escape(name) + "</option>");
            }

            out.println("</select>");
        }
    }

    public ThreeAuthorsCriterionHTML(HttpServletRequest request)
        throws ModelException
    {
        super(request.getParameter("author1"), request.getParameter("author2"),
            request.getParameter("author3"));
    }

    public String getCriterionName() {
        return cName;
    }

    public String getCriterionValue() {
        Collection<Author> authors = getAuthors();

        // A null collection and an empty one both give an empty string.
        if ( authors == null || authors.size() == 0 ) {
            return "";
        } else {
            StringBuffer buf = new StringBuffer();
            boolean first = true;

            // A separator is written only before the second and later names. For example, authors
            // A and B give "A | B".
            for ( Author author : authors ) {
                if ( !first ) {
                    buf.append(" | ");
                }

                first = false;
                buf.append(author.getName());
            }

            return buf.toString();
        }
    }

    private static String cName = "Author(s)";

}
