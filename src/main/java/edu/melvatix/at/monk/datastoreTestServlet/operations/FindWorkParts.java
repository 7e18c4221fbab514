package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.DebugUtils;
import edu.melvatix.at.monk.model.SearchCriteria;
import edu.melvatix.at.monk.model.WorkPart;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * FindWorkParts
 *
 * Operation to find work parts by means of bibliographic criteria.
 *
 */

public class FindWorkParts extends Operation {

    /**
     * Prints title page along with form which
     * prompts for search criteria and sort options.
     */

    public void print( HttpServletRequest request, PrintWriter out ){

        printTitle( out, "Find Work Parts" );
        startForm( out, "findWorkParts" );

        printFormBody( out, "WorkPart" );

        // Three sort sections are printed, matching sortOption0 to sortOption2 read in doit. The
        // two must change together.
        printSortOptionFormSection( out, WorkPart.SortOption.values(), 3 );

        endForm( out );
    }

    /**
     * Builds a list of work parts which satisfy the specified search criteria.
     */

    public void doit( HttpServletRequest request, PrintWriter out ) throws Exception{

        SearchCriteria criteria = getSearchCriteria( request );

        Collection< WorkPart > result = WorkPart.find( criteria );

        printTitle( out, "Work Parts" );

        DebugUtils.printHeaderSections( result.size(), criteria, out );

        // Enum.valueOf throws if any of the three sort parameters is missing or does not name a
        // WorkPart.SortOption constant.
        WorkPart[] sortedResult = WorkPart.sort( result,
            WorkPart.SortOption.valueOf( request.getParameter( "sortOption0" )),
            WorkPart.SortOption.valueOf( request.getParameter( "sortOption1" )),
            WorkPart.SortOption.valueOf( request.getParameter( "sortOption2" )));

        printWorkPartResults( out, sortedResult );
    }
}
