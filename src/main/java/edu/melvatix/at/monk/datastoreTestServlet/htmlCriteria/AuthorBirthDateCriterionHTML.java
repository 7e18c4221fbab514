package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.AuthorBirthDateCriterion;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/***
 * HTML author birth date criterion methods.
 *
 ***/

public class AuthorBirthDateCriterionHTML
extends AuthorBirthDateCriterion
implements HTMLSearchCriterion {
    /***
     * Prints the form element.
     *
     * @param out output writer.
     *
     ***/

    public static void printFormElement(PrintWriter out) {
        // The start and end fields are printed as one range element; their names must match the
        // ones the constructor reads.
        HTMLCriterionUtils.printRange(out, elTitle, pName1, pName2);
    }

    /***
     * Constructs a new author birth date criterion from the parameters in a
     * request.
     *
     * @param request the request.
     *
     ***/

    public AuthorBirthDateCriterionHTML(HttpServletRequest request)
    throws Exception {
        // Java evaluates these arguments left to right, so the start bound is parsed first. If it
        // fails, the end bound is never read.
        super(
         HTMLCriterionUtils.parseLong(request, pName1, emsg1),
         HTMLCriterionUtils.parseLong(request, pName2, emsg2)
        );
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
        return HTMLCriterionUtils.getLongRangeValue(getRange());
    }

    /**
     * These names tie the printed form to the constructor. Renaming one without the other breaks
     * the round trip.
     */
    private static String elTitle = "Birth date";
    private static String pName1 = "author_birth_date_start";
    private static String pName2 = "author_birth_date_end";

    private static String emsg1 = "Illegal author birth start date";
    private static String emsg2 = "Illegal author birth end date";

    private static String cName = "Author birth date";
}
