package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.ModelException;
import edu.melvatix.at.monk.model.NegativeCategory;
import edu.melvatix.at.monk.model.NegativeCriterion;
import edu.melvatix.at.monk.model.TaggedObject;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * Criteria for Negative constraint.
 */

public class NegativeCriterionHTML extends NegativeCriterion implements HTMLSearchCriterion {

    private static String label = "Negative";

    /**
     * Generate Negative criteria for an HTML search form.
     * 
     * @param out the PrintWriter to which to write.
     */
    public static void printFormElement(PrintWriter out) {
        Collection<? extends TaggedObject> objs = NegativeCategory.getAll();
        HTMLCriterionUtils.printTagMenu(out, objs, label, label);
    }

    /**
     * Create a NegativeCriterionHTML object from the parameters found in an HttpServletRequest. These go into effect when a
     * search request is submitted to the servlet from the HTML form.
     * 
     * @param request HttpServletRequest object containing criterion information.
     */
    public NegativeCriterionHTML(HttpServletRequest request) throws ModelException {
        super(request.getParameter(label));
    }

    /**
     * Retrieve the name of this criterion for the HTML form.
     * 
     * @return the criterion name.
     */
    public String getCriterionName() {
        return label;
    }

    /**
     * Retrieve the value of this criterion for the HTML form.
     * 
     * @return the criterion value.
     */
    public String getCriterionValue() {
        String value = getTag();
        return (value == null) ? "" : value;
    }

}
