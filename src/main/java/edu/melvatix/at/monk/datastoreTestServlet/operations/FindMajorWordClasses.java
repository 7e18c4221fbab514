package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.DebugUtils;
import edu.melvatix.at.monk.model.MajorWordClass;
import edu.melvatix.at.monk.model.SearchCriteria;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * FindMajorWordClasses
 *
 * Operation to find Major Word Class tags by means of tag fragments to which they match.
 *
 */

public class FindMajorWordClasses extends Operation {

    /**
     * Prints title page along with form which
     * prompts for search criteria and sort options.
     */

    public void print( HttpServletRequest request, PrintWriter out ){

        printTitle( out, "Find Major Word Classes" );
        startForm( out, "find" );

        printFormBody( out, "MajorWordClass" );

        // Only one sort section is printed, so doit reads only sortOption0. Adding sections means
        // adding reads there.
        printSortOptionFormSection( out, MajorWordClass.SortOption.values(), 1 );

        endForm( out );
    }

    /**
     * Builds a list of major word classes which satisfy the specified search criteria.
     */

    public void doit( HttpServletRequest request, PrintWriter out ) throws Exception{

        SearchCriteria criteria = getSearchCriteria( request );

        Collection< MajorWordClass > result = MajorWordClass.find( criteria );

        printTitle( out, "Major Word Classes" );

        DebugUtils.printHeaderSections( result.size(), criteria, out );

        // Enum.valueOf throws if sortOption0 is absent or does not name a
        // MajorWordClass.SortOption constant.
        MajorWordClass[] sortedResult = MajorWordClass.sort( result,
            MajorWordClass.SortOption.valueOf( request.getParameter( "sortOption0" )));

        printMajorWordClassResults( out, sortedResult );
    }
}
