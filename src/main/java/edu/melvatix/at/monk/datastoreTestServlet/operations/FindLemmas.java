package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.DebugUtils;
import edu.melvatix.at.monk.model.Lemma;
import edu.melvatix.at.monk.model.SearchCriteria;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * FindLemmas
 *
 * Operation to find Lemma tags by means of tag fragments to which they match.
 *
 */

public class FindLemmas extends Operation  {

    /**
     * Prints title page along with form which
     * prompts for search criteria and sort options.
     */

    public void print( HttpServletRequest request, PrintWriter out ){

        printTitle( out, "Find Lemmas" );
        startForm( out, "find" );

        printFormBody( out, "Lemma" );

        // Two sort sections are printed, matching the two sortOption parameters read in doit.
        // Change both together.
        printSortOptionFormSection( out, Lemma.SortOption.values(), 2 );

        endForm( out );
    }

    /**
     * Builds a list of lemmas which satisfy the specified search criteria.
     */

    public void doit( HttpServletRequest request, PrintWriter out ) throws Exception{

        SearchCriteria criteria = getSearchCriteria( request );

        Collection< Lemma > result = Lemma.find( criteria );

        printTitle( out, "Lemmas" );

        DebugUtils.printHeaderSections( result.size(), criteria, out );

        // Enum.valueOf throws if either sort parameter is missing or is not a Lemma.SortOption
        // constant name.
        Lemma[] sortedResult = Lemma.sort( result,
            Lemma.SortOption.valueOf( request.getParameter( "sortOption0" )),
            Lemma.SortOption.valueOf( request.getParameter( "sortOption1" )));

        printLemmaResults( out, sortedResult );
    }
}
