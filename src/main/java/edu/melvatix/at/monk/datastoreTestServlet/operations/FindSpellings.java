package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.DebugUtils;
import edu.melvatix.at.monk.model.SearchCriteria;
import edu.melvatix.at.monk.model.Spelling;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * FindSpellings
 *
 * Operation to find spellings by means of patterns and lengths.
 *
 */

public class FindSpellings extends Operation {

    /**
     * Prints title page along with form which
     * prompts for search criteria and sort options.
     */

    public void print( HttpServletRequest request, PrintWriter out ){

        printTitle( out, "Find Spellings" );
        startForm( out, "findSpellings" );

        printFormBody( out, "Spelling" );

        // Two sort sections are printed, matching the two sortOption parameters read in doit.
        // Change both together.
        printSortOptionFormSection( out, Spelling.SortOption.values(), 2 );

        endForm( out );
    }

    /**
     * Builds a list of spellings which satisfy the specified search criteria.
     */

    public void doit( HttpServletRequest request, PrintWriter out ) throws Exception{

        SearchCriteria criteria = getSearchCriteria( request );

        Collection< Spelling > result = Spelling.find( criteria );

        printTitle( out, "Spellings" );

        DebugUtils.printHeaderSections( result.size(), criteria, out );

        // Enum.valueOf throws if either sort parameter is missing or is not a Spelling.SortOption
        // constant name.
        Spelling[] sortedResult = Spelling.sort( result,
            Spelling.SortOption.valueOf( request.getParameter( "sortOption0" )),
            Spelling.SortOption.valueOf( request.getParameter( "sortOption1" )));

        printSpellingResults( out, sortedResult );
    }
}
