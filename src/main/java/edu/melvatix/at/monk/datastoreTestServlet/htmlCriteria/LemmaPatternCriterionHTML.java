package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.LemmaPatternCriterion;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * HTML criteria support class for Lemma pattern criteria.
 */

public class LemmaPatternCriterionHTML extends LemmaPatternCriterion implements HTMLSearchCriterion {

    private static String label = "Lemma pattern"; // label for HTML form

    private static String name = "lemmaPattern"; // name for HTML form element

    // criterion name for report results

    private static String cName = "Lemma pattern";

    /**
     * Generate HTML form elements that allow you to enter a pattern for the lemma.
     * 
     * @param out the PrintWriter to which to write.
     */
    public static void printFormElement(PrintWriter out) {
        HTMLCriterionUtils.printTextEl(out, label, name);
    }

    /**
     * Create a LemmaPatternCriterionHTML pattern object from the parameters found in an HttpServletRequest. These go into
     * effect when a search request is submitted to the servlet from the HTML form.
     * 
     * @param request HttpServletRequest object containing criterion information.
     */
     public LemmaPatternCriterionHTML(HttpServletRequest request) throws Exception {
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
        String pattern = getPattern();
        return (pattern == null) ? "" : pattern;
    }

}
