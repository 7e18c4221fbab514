/*
 * Builds a sibling-of criterion from one text field holding a work part tag, and reports the
 * chosen part back by its tag. The field printed by printFormElement and the parameter read by the
 * constructor both use the name constant.
 */
package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.WorkPart;
import edu.melvatix.at.monk.model.WorkPartSiblingOfCriterion;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 *  Specific HTML search criterion for the {@link WorkPartSiblingOfCriterion}
 *  search criterion class.
 */
public class WorkPartSiblingOfCriterionHTML
    extends WorkPartSiblingOfCriterion
    implements HTMLSearchCriterion
{
    public static void printFormElement(PrintWriter out) {
        HTMLCriterionUtils.printTextEl(out, label, name);
    }
    
    public WorkPartSiblingOfCriterionHTML(HttpServletRequest request)
        throws Exception 
    {  
        // The raw tag string goes unparsed to the superclass.
        super(request.getParameter(name));
    }

    public String getCriterionName() {
        return cName;
    }

    public String getCriterionValue() {
        // getWorkPart may give null, and that case is shown as an empty string instead of a tag.
        WorkPart workPart = getWorkPart();
        return workPart == null ? "" : workPart.getTag();
    }

//  Private static constants
//  ========================

    private static String label = "Sibling of (tag)";

    private static String name = "workPartSiblingOfTag";

    private static String cName = "Work part sibling of";

}
