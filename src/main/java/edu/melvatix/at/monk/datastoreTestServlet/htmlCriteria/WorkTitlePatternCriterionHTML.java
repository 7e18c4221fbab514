package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.WorkTitlePatternCriterion;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/***
 * HTML work title pattern criterion methods.
 *
 ***/

public class WorkTitlePatternCriterionHTML
extends WorkTitlePatternCriterion
implements HTMLSearchCriterion {
    /***
     * Prints the form element.
     *
     * @param out
     *   output writer.
     *
     ***/

    public static void printFormElement(PrintWriter out) {
        // The text field's name must equal the parameter the constructor reads back.
        HTMLCriterionUtils.printTextEl(out, label, name);
    }

    /***
     * Constructs a new work title pattern criterion from the parameters in a
     * request.
     *
     * @param request
     *   the request.
     *
     ***/

    public WorkTitlePatternCriterionHTML(HttpServletRequest request)
    throws Exception {
        // If the field is absent from the request, null is passed on.
        super(request.getParameter(name));
    }

    /***
     * Returns the criterion name.
     *
     * @return the criterion name.
     *
     ***/

    public String getCriterionName() {
        return cName;
    }

    /***
     * Returns the criterion value.
     *
     * @return the criterion value.
     *
     ***/

    public String getCriterionValue() {
        String pattern = getPattern();
        // A null pattern is shown as an empty string.
        return (pattern == null ? "" : pattern);
    }

    private static String label = "Title pattern";
    /**
     * This string is both the form field name and the parameter read back, so change both or
     * neither.
     */
    private static String name = "workTitlePattern";
    private static String cName = "Work title pattern";
}
