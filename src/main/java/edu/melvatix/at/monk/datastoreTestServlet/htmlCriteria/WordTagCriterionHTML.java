/*
 * Binds the word tag criterion to a text field in the HTML search form. The field is written under
 * name, the constructor reads that parameter back, and getCriterionValue returns the stored tag as
 * is.
 */
package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.WordTagCriterion;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 *  Specific HTML search criterion for the {@link WordTagCriterion}
 *  search criterion class.
 */
public class WordTagCriterionHTML
    extends WordTagCriterion
    implements HTMLSearchCriterion
{
    public static void printFormElement(PrintWriter out) {
        HTMLCriterionUtils.printTextEl(out, label, name);
    }

    public WordTagCriterionHTML(HttpServletRequest request)
        throws Exception
    {
        super(request.getParameter(name));
    }

    public String getCriterionName() {
        return cName;
    }

    public String getCriterionValue() {
        return getTag();
    }

//  Private static constants
//  ========================

    private static String label = "Tag";

    /**
     * This name is used by both printFormElement and the constructor.
     */
    private static String name = "wordTag";

    private static String cName = "Word tag";

}
