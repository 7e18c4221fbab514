package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.DebugUtils;
import edu.melvatix.at.monk.model.SearchCriteria;
import edu.melvatix.at.monk.model.WordClass;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * FindWordClasses
 *
 * Operation to find Word Class tags by means of tag fragments to which they match.
 *
 */

public class FindWordClasses extends Operation {

    /**
     * Prints title page along with form which
     * prompts for search criteria and sort options.
     */

    public void print( HttpServletRequest request, PrintWriter out ){

        printTitle( out, "Find Word Classes" );
        startForm( out, "findWordClasses" );

        printFormBody( out, "WordClass" );

        // Two sort sections are printed, matching the two sortOption parameters read in doit.
        // Change both together.
        printSortOptionFormSection( out, WordClass.SortOption.values(), 2 );

        endForm( out );
    }

    /**
     * Builds a list of word classes which satisfy the specified search criteria.
     */

    public void doit( HttpServletRequest request, PrintWriter out ) throws Exception{

        SearchCriteria criteria = getSearchCriteria( request );

        Collection< WordClass > result = WordClass.find( criteria );

        printTitle( out, "Word Classes" );

        DebugUtils.printHeaderSections( result.size(), criteria, out );

        // Enum.valueOf throws if either sort parameter is missing or is not a WordClass.SortOption
        // constant name.
        WordClass[] sortedResult = WordClass.sort( result,
            WordClass.SortOption.valueOf( request.getParameter( "sortOption0" )),
            WordClass.SortOption.valueOf( request.getParameter( "sortOption1" )));

        printWordClassResults( out, sortedResult );
    }
}
