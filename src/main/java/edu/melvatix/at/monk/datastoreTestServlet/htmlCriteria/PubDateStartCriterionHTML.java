package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.PubDateStartCriterion;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * HTML wrapper for the PubDateStartCriterion class.
 */

public class PubDateStartCriterionHTML extends PubDateStartCriterion implements HTMLSearchCriterion {

    private static String elTitle = "Pub date start"; // title for HTML form element

    private static String pName1 = "pubDateStart_start"; // start of range parameter name

    private static String pName2 = "pubDateStart_end"; // end of range parameter name

    // error messages for invalid range

    private static String emsg1 = "Illegal publication start start date";

    private static String emsg2 = "Illegal publication start end date";

    // criterion name for report results

    private static String cName = "Pub date start";

    /**
     * Generate HTML form elements that allow you to enter a range of publication start dates.
     * 
     * @param out the PrintWriter to which to write.
     */
    public static void printFormElement(PrintWriter out) {
        HTMLCriterionUtils.printRange(out, elTitle, pName1, pName2);
    }

    /**
     * Create a PubDateStartCriterionHTML object from the parameters found in an HttpServletRequest. These go into effect
     * when a search request is submitted to the servlet from the HTML form.
     * 
     * @param request HttpServletRequest object containing criterion information.
     */
     public PubDateStartCriterionHTML(HttpServletRequest request) throws Exception {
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
