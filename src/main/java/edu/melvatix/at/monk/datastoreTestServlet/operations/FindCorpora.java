package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.Corpus;
import edu.melvatix.at.monk.model.DebugUtils;
import edu.melvatix.at.monk.model.SearchCriteria;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * FindCorpora
 *
 * Operation to find corpora by means of their titles and sizes.
 *
 */

public class FindCorpora extends Operation {

    /**
     * Prints title page along with form which
     * prompts for search criteria and sort options.
     */

    public void print( HttpServletRequest request, PrintWriter out ){

        printTitle( out, "Find Corpora" );
        startForm( out, "findCorpora" );

        printFormBody( out, "Corpus" );

        // Two sort sections are printed, matching the two sortOption parameters read in doit.
        // Change both together.
        printSortOptionFormSection( out, Corpus.SortOption.values(), 2 );

        endForm( out );
    }

    /**
     * Builds a list of corpora which satisfy the specified search criteria.
     */

    public void doit( HttpServletRequest request, PrintWriter out ) throws Exception{

        SearchCriteria criteria = getSearchCriteria( request );

        Collection< Corpus > result = Corpus.find( criteria );

        printTitle( out, "Corpora" );

        DebugUtils.printHeaderSections( result.size(), criteria, out );

        // Enum.valueOf throws if either sort parameter is missing or is not a Corpus.SortOption
        // constant name.
        Corpus[] sortedResult = Corpus.sort( result,
            Corpus.SortOption.valueOf( request.getParameter( "sortOption0" )),
            Corpus.SortOption.valueOf( request.getParameter( "sortOption1" )));

        printCorpusResults( out, sortedResult );
    }
}
