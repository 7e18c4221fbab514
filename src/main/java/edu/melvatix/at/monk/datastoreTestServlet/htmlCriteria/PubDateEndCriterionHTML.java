package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.PubDateEndCriterion;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * HTML wrapper for PubDateEndCriterion class.
 */

public class PubDateEndCriterionHTML extends PubDateEndCriterion implements HTMLSearchCriterion {

    private static String elTitle = "Pub date end"; // title for HTML form element

    private static String pName1 = "pubDateEnd_start"; // start of range parameter name

    private static String pName2 = "pubDateEnd_end"; // end of range parameter name

    // error messages for invalid range

    private static String emsg1 = "Illegal publication end start date";

    private static String emsg2 = "Illegal publication end end date";

    // criterion name for report results

    private static String cName = "Pub date end";

    /**
     * Generate HTML form elements that allow you to enter a range of publication end dates.
     * 
     * @param out the PrintWriter to which to write.
     */
    public static void printFormElement(PrintWriter out) {
        HTMLCriterionUtils.printRange(out, elTitle, pName1, pName2);
    }

    /**
     * Create a PubDateEndCriterionHTML object from the parameters found in an HttpServletRequest. These go into effect when
     * a search request is submitted to the servlet from the HTML form.
     * 
     * @param request HttpServletRequest object containing criterion information.
     */
     public PubDateEndCriterionHTML(HttpServletRequest request) throws Exception {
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
