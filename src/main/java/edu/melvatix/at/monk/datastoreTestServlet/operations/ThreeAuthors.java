/*
 * Offers a search for works matching a three-author criterion. print renders a form built by
 * ThreeAuthorsCriterionHTML under the action name find. doit rebuilds that criterion from the
 * submitted request, runs Work.find, and prints the count, the criteria and the works sorted in
 * natural order.
 */
package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.ThreeAuthorsCriterionHTML;
import edu.melvatix.at.monk.model.DebugUtils;
import edu.melvatix.at.monk.model.SearchCriteria;
import edu.melvatix.at.monk.model.Work;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * Find works by three specified authors. Used in test servlet.
 */
public class ThreeAuthors extends Operation {

    @Override
    public void print(HttpServletRequest request, PrintWriter out) {
        printTitle(out, "Find Works");
        startForm(out, "find");
        ThreeAuthorsCriterionHTML.printFormElement(out);
        endForm(out);
    }

    @Override
    public void doit(HttpServletRequest request, PrintWriter out)
        throws Exception {
        SearchCriteria criteria = new SearchCriteria();
        criteria.add(new ThreeAuthorsCriterionHTML(request));
        Collection<Work> result = Work.find(criteria);
        printTitle(out, "Works");
        DebugUtils.printHeaderSections(result.size(), criteria, out);
        // Sorting happens after the header is printed, so the count shown is that of the unsorted
        // result, which holds the same works.
        Work[] sortedResult = Work.sort(result, Work.SortOption.NATURAL);
        printWorkResults(out, sortedResult);
    }
}
