package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.LemmaHeadWordPatternCriterion;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * HTML criteria support class for Lemma headword pattern criteria.
 */

public class LemmaHeadWordPatternCriterionHTML extends LemmaHeadWordPatternCriterion implements HTMLSearchCriterion {

    private static String label = "Lemma headword pattern"; // label for HTML form

    private static String name = "lemmaHeadWordPattern"; // name for HTML form element

    // criterion name for report results
    private static String cName = "Lemma headword pattern";

    /**
     * Generate HTML form elements that allow you to enter a pattern for the headword on a lemma.
     * 
     * @param out the PrintWriter to which to write.
     */
    public static void printFormElement(PrintWriter out) {
        HTMLCriterionUtils.printTextEl(out, label, name);
    }

    /**
     * Create a LemmaHeadWordPatternCriterionHTML pattern object from the parameters found in an HttpServletRequest. These
     * go into effect when a search request is submitted to the servlet from the HTML form.
     * 
     * @param request HttpServletRequest object containing criterion information.
     */
     public LemmaHeadWordPatternCriterionHTML(HttpServletRequest request) throws Exception {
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
