/*
 * Builds a work part level criterion from a pair of start and end form fields and reports it back
 * as a name and a range text. printFormElement prints the two fields under pName1 and pName2, and
 * the constructor reads the same two names, so these constants keep the form and the parser in
 * step.
 */
package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.WorkPartLevelCriterion;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 *  Specific HTML search criterion for the {@link WorkPartLevelCriterion}
 *  search criterion class.
 */
public class WorkPartLevelCriterionHTML
    extends WorkPartLevelCriterion
    implements HTMLSearchCriterion
{
    public static void printFormElement(PrintWriter out) {
        HTMLCriterionUtils.printRange(out, elTitle, pName1, pName2);
    }
    
    public WorkPartLevelCriterionHTML(HttpServletRequest request)
        throws Exception
    {
        // Start and end are parsed separately, each with its own message, so a bad value is
        // reported against the field it came from.
        super(HTMLCriterionUtils.parseLong(request, pName1, emsg1), 
                HTMLCriterionUtils.parseLong(request, pName2, emsg2));
    }

    public String getCriterionName() {
        return cName;
    }

    public String getCriterionValue() {
        // The text is built from the range the superclass holds, not from the raw request strings.
        return HTMLCriterionUtils.getLongRangeValue(getRange());
    }

//  Private static constants
//  ========================

    private static String elTitle = "Level";

    private static String pName1 = "work_part_level_start";
    private static String pName2 = "work_part_level_end";
    
    private static String emsg1 = "Illegal work part level start";
    private static String emsg2 = "Illegal work part level end";

    private static String cName = "Work part level";

}
