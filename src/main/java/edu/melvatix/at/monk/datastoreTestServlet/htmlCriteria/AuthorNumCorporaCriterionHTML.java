package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.AuthorNumCorporaCriterion;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/***
 * HTML author number of corpora criterion methods.
 *
 ***/

public class AuthorNumCorporaCriterionHTML
extends AuthorNumCorporaCriterion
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
     * Constructs a new author number of corpora criterion from the parameters
     * in a request.
     *
     * @param request the request.
     *
     ***/

    public AuthorNumCorporaCriterionHTML(HttpServletRequest request)
    throws Exception {
        // Arguments are evaluated left to right, so the start bound is parsed first, each with its
        // own error message. A failure on the start means the end is never read.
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
    private static String elTitle = "Num corpora";
    private static String pName1 = "author_number_of_corpora_start";
    private static String pName2 = "author_number_of_corpora_end";

    private static String emsg1 = "Illegal author number of corpora start";
    private static String emsg2 = "Illegal author number of corpora end";

    private static String cName = "Author num corpora";
}
