package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.ModelException;
import edu.melvatix.at.monk.model.PersonCategory;
import edu.melvatix.at.monk.model.PersonCriterion;
import edu.melvatix.at.monk.model.TaggedObject;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * Criteria for Person constraint.
 */

public class PersonCriterionHTML extends PersonCriterion implements HTMLSearchCriterion {

    private static String label = "Person";

    /**
     * Generate Person criterion for an HTML search form.
     * 
     * @param out the PrintWriter to which to write.
     */
    public static void printFormElement(PrintWriter out) {
        Collection<? extends TaggedObject> objs = PersonCategory.getAll();
        HTMLCriterionUtils.printTagMenu(out, objs, label, label);
    }

    /**
     * Create a PersonCriterionHTML object from the parameters found in an HttpServletRequest. These go into effect when a
     * search request is submitted to the servlet from the HTML form.
     * 
     * @param request HttpServletRequest object containing criterion information.
     */
    public PersonCriterionHTML(HttpServletRequest request) throws ModelException {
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
