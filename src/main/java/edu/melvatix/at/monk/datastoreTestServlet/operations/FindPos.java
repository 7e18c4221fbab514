package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.DebugUtils;
import edu.melvatix.at.monk.model.Pos;
import edu.melvatix.at.monk.model.SearchCriteria;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * FindPos
 *
 * Operation to find Part of Speech tags by means of tag fragments to which they match.
 *
 */

public class FindPos extends Operation {

    /**
     * Prints title page along with form which
     * prompts for search criteria and sort options.
     */

    public void print( HttpServletRequest request, PrintWriter out ){

        printTitle( out, "Find Parts of Speech" );
        startForm( out, "findPos" );

        printFormBody( out, "Pos" );

        // Three sort sections are printed, matching sortOption0 to sortOption2 read in doit. The
        // two must change together.
        printSortOptionFormSection( out, Pos.SortOption.values(), 3 );

        endForm( out );
    }


    /**
     * Uses the search criteria to build a list of parts of speech
     * which satisfy the criteria.
     */

    public void doit( HttpServletRequest request, PrintWriter out ) throws Exception{

        SearchCriteria criteria = getSearchCriteria( request );

        Collection< Pos > result = Pos.find( criteria );

        printTitle( out, "Parts of Speech" );

        DebugUtils.printHeaderSections( result.size(), criteria, out );

        // Enum.valueOf throws if any of the three sort parameters is missing or does not name a
        // Pos.SortOption constant.
        Pos[] sortedResult = Pos.sort( result,
            Pos.SortOption.valueOf( request.getParameter( "sortOption0" )),
            Pos.SortOption.valueOf( request.getParameter( "sortOption1" )),
            Pos.SortOption.valueOf( request.getParameter( "sortOption2" )));

        printPosResults( out, sortedResult );
    }
}
