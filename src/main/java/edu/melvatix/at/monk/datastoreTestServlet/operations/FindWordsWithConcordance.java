package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.Concordance;
import edu.melvatix.at.monk.model.DebugUtils;
import edu.melvatix.at.monk.model.SearchCriteria;
import edu.melvatix.at.monk.model.Word;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * FindWordsWithConcordance
 *
 * Operation to find words, as Find Words does, and show each one
 * with the text before and after it in its work.
 *
 */

public class FindWordsWithConcordance extends Operation {

    /**
     * Prints title page along with form which
     * prompts for search criteria and sort options.
     */

    public void print( HttpServletRequest request, PrintWriter out ){

        printTitle( out, "Find Words with Concordance" );
        startForm( out, "findWithConcordance" );

        printFormBody( out, "Word" );

        // Three sort sections are printed, matching sortOption0 to sortOption2 read in doit. The
        // two must change together.
        printSortOptionFormSection( out, Word.SortOption.values(), 3 );

        endForm( out );
    }

    /**
     * Builds a list of words which satisfy the specified search criteria,
     * each with its concordance line.
     */

    public void doit( HttpServletRequest request, PrintWriter out ) throws Exception{

        SearchCriteria criteria = getSearchCriteria( request );

        Collection< Word > result = Word.find( criteria );

        printTitle( out, "Words with Concordance" );

        DebugUtils.printHeaderSections( result.size(), criteria, out );

        // Enum.valueOf throws if any of the three sort parameters is missing or does not name a
        // Word.SortOption constant.
        Word[] sortedResult = Word.sort( result,
            Word.SortOption.valueOf( request.getParameter( "sortOption0" )),
            Word.SortOption.valueOf( request.getParameter( "sortOption1" )),
            Word.SortOption.valueOf( request.getParameter( "sortOption2" )));

        // The concordance lines keep the sorted order of the words.
        Collection< Concordance > concordances = new ArrayList< Concordance >();
        for ( Word word : sortedResult ) {
            concordances.add( new Concordance( word ));
        }

        printSubtitle( out, "Query Results" );

        printConcordanceResults( out, concordances );
    }
}
