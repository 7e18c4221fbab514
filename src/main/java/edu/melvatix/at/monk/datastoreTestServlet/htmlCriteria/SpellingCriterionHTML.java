/*
 * Binds the spelling criterion to a text field in the HTML search form. printFormElement writes
 * the field under the parameter name, and the constructor reads that same parameter back.
 * getCriterionName and getCriterionValue give the label and the stored tag for display, with an
 * empty string when no tag is set.
 */
package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.SpellingCriterion;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 *  Specific HTML search criterion for the {@link SpellingCriterion}
 *  search criterion class.
 */
public class SpellingCriterionHTML
    extends SpellingCriterion
    implements HTMLSearchCriterion
{
    public static void printFormElement(PrintWriter out) {
        HTMLCriterionUtils.printTextEl(out, label, name);
    }

    public SpellingCriterionHTML(HttpServletRequest request)
        throws Exception
    {
        super(request.getParameter(name));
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

    private static String label = "Spelling";

    /**
     * printFormElement and the constructor both use this name, so changing it changes the form
     * field and the parameter read together.
     */
    private static String name = "spelling";
}
