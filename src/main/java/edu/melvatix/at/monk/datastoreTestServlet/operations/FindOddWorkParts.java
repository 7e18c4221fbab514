/*
 * Scans every work part and reports the ones that have both child parts and tagged words, along
 * with how many distinct works contain them. A single pass collects the matching parts in an
 * ArrayList, which keeps the order from WorkPart.getAll(), and their works in a HashSet, so a work
 * with several such parts counts once. The page then prints a summary sentence and, if any were
 * found, a table with one row per part.
 */
package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.Corpus;
import edu.melvatix.at.monk.model.CumKind;
import edu.melvatix.at.monk.model.Work;
import edu.melvatix.at.monk.model.WorkPart;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;

/**
 * FindOddWorkParts
 *
 * Operation to find work parts which have both words and children.
 *
 */

public class FindOddWorkParts extends Operation {

    /**
     * Prints list of odd work parts and the works which contain them.
     */

    public void print( HttpServletRequest request, PrintWriter out ){

        Collection< WorkPart > workParts = WorkPart.getAll();

        Collection< WorkPart > oddParts = new ArrayList< WorkPart >();
        Collection< Work > oddWorks = new HashSet< Work >();

        for( WorkPart workPart : workParts ){
            // A part needs both conditions; a part with only words or only children is skipped.
            if ( workPart.hasChildren() && workPart.hasWords()) {
                oddParts.add( workPart );
                // Adding the same work again has no effect on the HashSet, so numOddWorks counts
                // distinct works.
                oddWorks.add( workPart.getWork() );
            }
        }

        int numOddParts = oddParts.size();
        int numOddWorks = oddWorks.size();

        printTitle( out, "Odd Work Parts" );

        out.println( "<p>An \"odd\" work part is one which has both tagged words and children." );
        // With no matches the method returns here, so no table is started.
        if ( numOddParts == 0 ) {
            out.println( "<p>No odd work parts were found." );
            return;
        } else if ( numOddParts == 1 ) {
            out.println( "<p>1 odd work part was found" );
        } else {
            out.println( "<p>" + numOddParts + " odd work parts were found" );
        }
        // This continues the sentence above. For example, 3 parts in 2 works prints "3 odd work
        // parts were found" followed by "in 2 works."
        if ( numOddWorks == 1 ) {
           out.println( "in 1 work." );
        } else {
           out.println( "in " + numOddWorks + " works." );
        }

        out.println( "<p>" );
        startTable( out );

        // Six headers, matching the six values passed to printTableRowNoEscape below.
        printTableHeader( out, "Corpus", "Work", "Work part", "Num children",
                               "Num words non-cum", "Num words cum" );

        for( WorkPart workPart : oddParts ) {
            Work work = workPart.getWork();
            Corpus corpus = work.getCorpus();

            String corpusTitle = formatCorpusTitle( corpus );
            String workTitle = formatWorkTitle( work );
            String workPartTitle = formatWorkPartTitle( workPart );
            int numChildren = workPart.getNumChildren();
            // The same part is counted twice, once with CumKind.NON_CUM and once with CumKind.CUM,
            // so the two word totals appear side by side.
            long numWordsNonCum = workPart.getNumWords( CumKind.NON_CUM );
            long numWordsCum = workPart.getNumWords( CumKind.CUM );

            // The titles come from the format helpers and are written as they are. The three
            // counts go through commas first.
            printTableRowNoEscape( out, corpusTitle, workTitle, workPartTitle,
                commas( numChildren ), commas( numWordsNonCum ), commas( numWordsCum ));
        }

        endTable( out );

    }
}
