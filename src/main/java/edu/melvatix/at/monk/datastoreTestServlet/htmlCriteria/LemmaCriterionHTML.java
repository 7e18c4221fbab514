package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.Lemma;
import edu.melvatix.at.monk.model.LemmaCriterion;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * HTML criteria support class for Lemma criteria.
 */

public class LemmaCriterionHTML extends LemmaCriterion implements HTMLSearchCriterion {

    private static String label = "Lemma"; // label for HTML form

    private static String name = "lemma"; // name for HTML form element

    // criterion name for report results

    private static String cName = "Lemma";

    /**
     * Generate an HTML form element for specifying a lemma query.
     * 
     * @param out the PrintWriter to which to write.
     */
    public static void printFormElement(PrintWriter out) {
        HTMLCriterionUtils.printTextEl(out, label, name);
    }

    /**
     * Create a LemmaCriterionHTML object from the parameters found in an HttpServletRequest. These go into effect when an
     * search request is submitted to the servlet from the HTML form.
     * 
     * @param request HttpServletRequest object containing criterion information.
     */
    public LemmaCriterionHTML(HttpServletRequest request) throws Exception {
        super(request.getParameter(name));
    }

    /**
     * Retrieve the name of this criterion for the HTML form.
     * 
     * @return the criterion name.
     */
    public String getCriterionName() {
        return cName;
    }

    /**
     * Retrieve the value of this criterion for the HTML form.
     * 
     * @return the criterion value.
     */
    public String getCriterionValue() {
        Lemma lemma = getLemma();
        return (lemma == null) ? "" : lemma.getTag();
    }

}
