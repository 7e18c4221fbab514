package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.LemmaHomonymCriterion;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * Represents criteria for a homonym range in a lemma.
 */

public class LemmaHomonymCriterionHTML extends LemmaHomonymCriterion implements HTMLSearchCriterion {

    private static String elTitle = "Homonym number"; // title for HTML form element

    private static String pName1 = "lemma_homonym_number_start"; // start of range parameter name

    private static String pName2 = "lemma_homonym_number_end"; // end of range parameter name

    // error messages for invalid range
    
    private static String emsg1 = "Illegal lemma homonym number start";

    private static String emsg2 = "Illegal lemma homonym number end";

    // criterion name for report results

    private static String cName = "Homonym number";

    /**
     * Generate HTML form elements that allow you to enter a range of lemma homonym numbers.
     * 
     * @param out the PrintWriter to which to write.
     */
    public static void printFormElement(PrintWriter out) {
        HTMLCriterionUtils.printRange(out, elTitle, pName1, pName2);
    }

    /**
     * Create a LemmaHomonymCriterionHTML object from the parameters found in an HttpServletRequest. These go into
     * effect when a search request is submitted to the servlet from the HTML form.
     * 
     * @param request HttpServletRequest object containing criterion information.
     */
     public LemmaHomonymCriterionHTML(HttpServletRequest request) throws Exception {
         super(HTMLCriterionUtils.parseLong(request, pName1, emsg1), HTMLCriterionUtils
                .parseLong(request, pName2, emsg2));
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
        return HTMLCriterionUtils.getLongRangeValue(getRange());
    }

}
