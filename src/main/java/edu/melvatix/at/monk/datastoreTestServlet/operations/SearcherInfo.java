package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.Searcher;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * Displays each result name the searcher knows with the names of the
 * search criteria that apply to it.
 * Used in test servlet.
 */
public class SearcherInfo extends Operation {

    @Override
    public void print(HttpServletRequest request, PrintWriter out) {
        printTitle(out, "Searcher Information");
        startTable(out);
        printTableHeader(out, "Result", "Criteria");
        for (String resultName : Searcher.getResultNames()) {
            // The criterion names share one cell, one name per line.
            StringBuffer buf = new StringBuffer();
            for (String criterionName : Searcher.getCriterionNames(resultName)) {
                buf.append(escape(criterionName));
                buf.append("<br>");
            }
            printTableRowNoEscape(out, escape(resultName), buf.toString());
        }
        endTable(out);
    }
}
