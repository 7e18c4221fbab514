package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.ModelException;
import edu.melvatix.at.monk.model.Pos;
import edu.melvatix.at.monk.model.PosCriterion;
import edu.melvatix.at.monk.model.TaggedObject;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * Criteria for part of speech constraint.
 */

public class PosCriterionHTML extends PosCriterion implements HTMLSearchCriterion {

    private static String label = "Part of speech"; // label for HTML form

    private static String name = "pos"; // name for HTML form element

    private static String cName = "Pos"; // name of criterion for report result

    /**
     * Generate form part of speech criteria for an HTML search form.
     *
     * @param out the PrintWriter to which to write.
     */
    public static void printFormElement(PrintWriter out) {
        Collection<? extends TaggedObject> objs = Pos.getAll();
        HTMLCriterionUtils.printTagMenu(out, objs, label, name);
    }

    /**
     * Create a PosCriterionHTML object from the parameters found in an HttpServletRequest. These go into effect when an
     * search request is submitted to the servlet from the HTML form.
     *
     * @param request HttpServletRequest object containing criterion information.
     */
     public PosCriterionHTML(HttpServletRequest request) throws ModelException {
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
        Pos pos = getPos();
        return (pos == null) ? "" : pos.getTag();
    }

}
