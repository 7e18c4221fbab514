/*
 * Turns a pair of start and end fields into a spelling length range criterion. printFormElement
 * emits the pair under pName1 and pName2. The constructor parses those same two parameters as
 * longs through HTMLCriterionUtils and passes them to the superclass. getCriterionValue formats
 * the stored range back into text for display.
 */
package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.SpellingLengthCriterion;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 *  Specific HTML search criterion for the {@link SpellingLengthCriterion}
 *  search criterion class.
 */
public class SpellingLengthCriterionHTML
    extends SpellingLengthCriterion
    implements HTMLSearchCriterion
{
    public static void printFormElement(PrintWriter out) {
        HTMLCriterionUtils.printRange(out, elTitle, pName1, pName2);
    }
    
    public SpellingLengthCriterionHTML(HttpServletRequest request)
        throws Exception
    {
        // Java evaluates arguments left to right, so the start field is parsed, and any failure it
        // raises surfaces, before the end field is read. Each parse is given the message for its
        // own field.
        super(HTMLCriterionUtils.parseLong(request, pName1, emsg1), 
                HTMLCriterionUtils.parseLong(request, pName2, emsg2));
    }

    public String getCriterionName() {
        return cName;
    }

    public String getCriterionValue() {
        return HTMLCriterionUtils.getLongRangeValue(getRange());
    }

//  Private static constants
//  ========================

    private static String elTitle = "Spelling length";

    private static String pName1 = "spelling_length_start";
    private static String pName2 = "spelling_length_end";
    
    private static String emsg1 = "Illegal spelling length start";
    private static String emsg2 = "Illegal spelling length end";

    private static String cName = "Spelling length";

}
