/*
 * Offers the tense categories as a menu in the HTML search form and builds a tense criterion from
 * the chosen tag. printFormElement lists the categories from TenseCategory.getAll, and the
 * constructor reads the selection back. label is the menu caption, the request parameter name and
 * the criterion name all at once. getCriterionValue gives the stored tag, or an empty string when
 * there is none.
 */
package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.ModelException;
import edu.melvatix.at.monk.model.TaggedObject;
import edu.melvatix.at.monk.model.TenseCategory;
import edu.melvatix.at.monk.model.TenseCriterion;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 *  Specific HTML search criterion for the {@code TenseCriterion}
 *  search criterion class.
 */
public class TenseCriterionHTML
    extends TenseCriterion
    implements HTMLSearchCriterion
{
    public static void printFormElement(PrintWriter out) {
        Collection<? extends TaggedObject> all = TenseCategory.getAll();
        HTMLCriterionUtils.printTagMenu(out, all, label, label);
    }

    public TenseCriterionHTML(HttpServletRequest request)
        throws ModelException 
    {
        // The parameter read here is label, the same string printFormElement used to name the
        // menu, so editing label changes both.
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

    private static String label = "Tense";

}
