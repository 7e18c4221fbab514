/*
 * Offers the syntax categories as a menu in the HTML search form and builds a syntax criterion
 * from the chosen tag. printFormElement lists the categories from SyntaxCategory.getAll, and the
 * constructor reads the selection back. label serves at once as the menu caption, the request
 * parameter name and the criterion name. getCriterionValue returns the stored tag, or an empty
 * string when none is set.
 */
package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.ModelException;
import edu.melvatix.at.monk.model.SyntaxCategory;
import edu.melvatix.at.monk.model.SyntaxCriterion;
import edu.melvatix.at.monk.model.TaggedObject;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 *  Specific HTML search criterion for the {@code SyntaxCriterion}
 *  search criterion class.
 */
public class SyntaxCriterionHTML
    extends SyntaxCriterion
    implements HTMLSearchCriterion
{
    public static void printFormElement(PrintWriter out) {
        Collection<? extends TaggedObject> all = SyntaxCategory.getAll();
        HTMLCriterionUtils.printTagMenu(out, all, label, label);
    }

    public SyntaxCriterionHTML(HttpServletRequest request)
        throws ModelException 
    {
        // Because label is also the parameter name, changing it renames the request parameter read
        // here.
        super(request.getParameter(label));
    }

    public String getCriterionName() {
        return label;
    }

    public String getCriterionValue() {
        String tag = getTag();
        return tag == null ? "" : tag;
    }

//  Private static constants
//  ========================

    /**
     *  The label for this criterion.
     */

    private static String label = "Syntax";

}
