package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.Author;
import edu.melvatix.at.monk.model.DebugUtils;
import edu.melvatix.at.monk.model.SearchCriteria;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * FindAuthors
 *
 * Operation to find authors by means of their names, dates and works.
 *
 */

public class FindAuthors extends Operation {

    /**
     * Prints title page along with form which
     * prompts for search criteria and sort options.
     */

    public void print( HttpServletRequest request, PrintWriter out ){

        printTitle( out, "Find Authors" );
        startForm( out, "findAuthors" );

        printFormBody( out, "Author" );

        // Two sort sections are printed, matching the two sortOption parameters read in doit.
        // Change both together.
        printSortOptionFormSection( out, Author.SortOption.values(), 2 );

        endForm( out );
    }

    /**
     * Builds a list of authors which satisfy the specified search criteria.
     */

    public void doit( HttpServletRequest request, PrintWriter out ) throws Exception{

        SearchCriteria criteria = getSearchCriteria( request );

        Collection< Author > result = Author.find( criteria );

        printTitle( out, "Authors" );

        DebugUtils.printHeaderSections( result.size(), criteria, out );

        // Enum.valueOf throws if either sort parameter is missing or is not an Author.SortOption
        // constant name.
        Author[] sortedResult = Author.sort( result,
            Author.SortOption.valueOf( request.getParameter( "sortOption0" )),
            Author.SortOption.valueOf( request.getParameter( "sortOption1" )));

        printAuthorResults( out, sortedResult );
    }
}
