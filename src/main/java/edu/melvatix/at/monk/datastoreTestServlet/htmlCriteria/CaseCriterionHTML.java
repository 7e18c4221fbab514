/*
 * Links the case criterion to an HTML form: a menu of all case categories is printed using the
 * label "Case", and the constructor reads the request parameter of that same name to build the
 * criterion. The label also serves as the criterion name, and the value is the chosen tag, or an
 * empty string when none is set.
 */
package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.CaseCategory;
import edu.melvatix.at.monk.model.CaseCriterion;
import edu.melvatix.at.monk.model.ModelException;
import edu.melvatix.at.monk.model.TaggedObject;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

public class CaseCriterionHTML
extends CaseCriterion
implements HTMLSearchCriterion {
    // Prints form element to choose case category
    public static void printFormElement(PrintWriter out) {
        Collection<? extends TaggedObject> all = CaseCategory.getAll();
        HTMLCriterionUtils.printTagMenu(out, all, label, label);
    }

    // Constructs a case criterion from the parameters in the request
    public CaseCriterionHTML(HttpServletRequest request)
    throws ModelException {
        super(request.getParameter(label));
    }

    public String getCriterionName() {
        return label;
    }

    public String getCriterionValue() {
        String tag = getTag();
        return (tag == null ? "" : tag);
    }

    private static String label = "Case";
}
