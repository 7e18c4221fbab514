/*
 * Binds the work part criterion to a text field for a work part tag. printFormElement writes the
 * field under name, and the constructor passes that parameter's text to the superclass.
 * getCriterionValue gives the held work part's tag, or an empty string when none is held.
 */
package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.WorkPart;
import edu.melvatix.at.monk.model.WorkPartCriterion;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 *  Specific HTML search criterion for the {@link WorkPartCriterion}
 *  search criterion class.
 */
public class WorkPartCriterionHTML
    extends WorkPartCriterion
    implements HTMLSearchCriterion
{
    public static void printFormElement(PrintWriter out) {
        HTMLCriterionUtils.printTextEl(out, label, name);
    }
    
    public WorkPartCriterionHTML(HttpServletRequest request)
        throws Exception
    {
        super(request.getParameter(name));
    }

    public String getCriterionName() {
        return cName;
    }

    public String getCriterionValue() {
        WorkPart workPart = getWorkPart();
        return workPart == null ? "" : workPart.getTag();
    }

//  Private static constants
//  ========================

    private static String label = "Work part (tag)";

    /**
     * This must stay the same for the form field and the parameter the constructor reads.
     */
    private static String name = "workPartTag";

    private static String cName = "Work part";

}
