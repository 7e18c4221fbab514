package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.FreqCumCriterion;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * Represents criteria for a cumulative frequency constraint.
 */

public class FreqCumCriterionHTML extends FreqCumCriterion implements HTMLSearchCriterion {

    private static String elTitle = "Cum freq"; // title for HTML form element

    private static String pName1 = "cum_freq_start"; // start of range parameter name

    private static String pName2 = "cum_freq_end"; // end of range parameter name

    // error messages for invalid range

    private static String emsg1 = "Illegal cumulative freq start";

    private static String emsg2 = "Illegal cumulative freq end";

    // criterion name for report results

    private static String cName = "Cum freq";

    /**
     * Generate HTML form elements that allow you to enter a range for the cumulative frequency.
     *
     * @param out the PrintWriter to which to write.
     */
    public static void printFormElement(PrintWriter out) {
        HTMLCriterionUtils.printRange(out, elTitle, pName1, pName2);
    }

    /**
     * Create a FreqCumCriterionHTML object from the parameters found in an HttpServletRequest. These go into effect
     * when a search request is submitted to the servlet from the HTML form.
     *
     * @param request HttpServletRequest object containing criterion information.
     */
    public FreqCumCriterionHTML(HttpServletRequest request) throws Exception {
        super(HTMLCriterionUtils.parseDouble(request, pName1, emsg1), HTMLCriterionUtils.parseDouble(request, pName2,
                emsg2));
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
        return HTMLCriterionUtils.getDoubleRangeValue(getRange());
    }

}
