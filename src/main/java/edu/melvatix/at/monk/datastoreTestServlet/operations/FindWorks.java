package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.DebugUtils;
import edu.melvatix.at.monk.model.SearchCriteria;
import edu.melvatix.at.monk.model.Work;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * FindWorks
 *
 * Operation to find works by means of bibliographic criteria.
 *
 */

public class FindWorks extends Operation {

    /**
     * Prints title page along with form which
     * prompts for search criteria and sort options.
     */

    public void print( HttpServletRequest request, PrintWriter out ){

        printTitle( out, "Find Works" );
        startForm( out, "findWorks" );

        printFormBody( out, "Work" );

        // Three sort sections are printed, matching sortOption0 to sortOption2 read in doit. The
        // two must change together.
        printSortOptionFormSection( out, Work.SortOption.values(), 3 );

        endForm( out );
    }

    /**
     * Builds a list of works which satisfy the specified search criteria.
     */

    public void doit( HttpServletRequest request, PrintWriter out ) throws Exception{

        SearchCriteria criteria = getSearchCriteria( request );

        Collection< Work > result = Work.find( criteria );

        printTitle( out, "Works" );

        DebugUtils.printHeaderSections( result.size(), criteria, out );

        // Enum.valueOf throws if any of the three sort parameters is missing or does not name a
        // Work.SortOption constant.
        Work[] sortedResult = Work.sort( result,
            Work.SortOption.valueOf( request.getParameter( "sortOption0" )),
            Work.SortOption.valueOf( request.getParameter( "sortOption1" )),
            Work.SortOption.valueOf( request.getParameter( "sortOption2" )));

        printWorkResults( out, sortedResult );
    }
}
