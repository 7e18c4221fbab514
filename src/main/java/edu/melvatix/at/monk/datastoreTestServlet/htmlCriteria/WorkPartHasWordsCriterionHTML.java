/*
 * Builds a work part has-words criterion from a yes/no form field and reports it back as a name
 * and a value. The field printed by printFormElement and the parameter read by the constructor
 * both use the name constant, so changing it changes both sides together.
 */
package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.ModelException;
import edu.melvatix.at.monk.model.WorkPartHasWordsCriterion;
import edu.melvatix.at.monk.model.YesNo;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 *  Specific HTML search criterion for the {@link WorkPartHasWordsCriterion}
 *  search criterion class.
 */
public class WorkPartHasWordsCriterionHTML
    extends WorkPartHasWordsCriterion
    implements HTMLSearchCriterion
{
    public static void printFormElement(PrintWriter out) {
        HTMLCriterionUtils.printYesNo(out, label, name);
    }
    
    public WorkPartHasWordsCriterionHTML(HttpServletRequest request)
        throws ModelException
    {
        // IGNORE is passed as the default value, and the resulting string is looked up with
        // YesNo.valueOf, so it must spell one of that type's constants.
        super(YesNo.valueOf(HTMLCriterionUtils.parseParamWithDefault(request, name, "IGNORE")));
    }

    public String getCriterionName() {
        return cName;
    }

    public String getCriterionValue() {
        // Gives the constant's own name, such as IGNORE, rather than the form label.
        return getOption().name();
    }

//  Private static constants
//  ========================

    private static String label = "Has words";

    private static String name = "workPartHasWords";

    private static String cName = "Work part has words";

}
