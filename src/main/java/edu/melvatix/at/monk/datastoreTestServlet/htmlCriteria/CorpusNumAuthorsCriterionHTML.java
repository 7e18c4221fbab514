package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.CorpusNumAuthorsCriterion;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/***
 * HTML corpus number of authors criterion methods.
 *
 ***/

public class CorpusNumAuthorsCriterionHTML
extends CorpusNumAuthorsCriterion
implements HTMLSearchCriterion {
    /***
     * Prints the form element.
     *
     * @param out
     *   output writer.
     *
     ***/

    public static void printFormElement(PrintWriter out) {
        // The start and end fields are printed as one range element; their names must match the
        // ones the constructor reads.
        HTMLCriterionUtils.printRange(out, elTitle, pName1, pName2);
    }

    /***
     * Constructs a new corpus number of authors criterion from the
     * parameters in a request.
     *
     * @param request
     *   the request.
     *
     ***/

    public CorpusNumAuthorsCriterionHTML(HttpServletRequest request)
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
    private static String elTitle = "Num authors";
    private static String pName1 = "corpus_number_of_authors_start";
    private static String pName2 = "corpus_number_of_authors_end";

    private static String emsg1 = "Illegal corpus number of authors start";
    private static String emsg2 = "Illegal corpus number of authors end";

    private static String cName = "Corpus num authors";
}
