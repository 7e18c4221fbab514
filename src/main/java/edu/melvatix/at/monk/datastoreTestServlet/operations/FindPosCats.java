package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.CaseCategory;
import edu.melvatix.at.monk.model.DebugUtils;
import edu.melvatix.at.monk.model.DegreeCategory;
import edu.melvatix.at.monk.model.MoodCategory;
import edu.melvatix.at.monk.model.NegativeCategory;
import edu.melvatix.at.monk.model.NumberCategory;
import edu.melvatix.at.monk.model.PersonCategory;
import edu.melvatix.at.monk.model.SearchCriteria;
import edu.melvatix.at.monk.model.SyntaxCategory;
import edu.melvatix.at.monk.model.TaggedObject;
import edu.melvatix.at.monk.model.TenseCategory;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * FindPosCats
 *
 * Operation to find part of speech categories of one kind, such as
 * the tense categories.  The kind comes from the "kind" request
 * parameter (Syntax, Tense, Mood, Case, Person, Number, Degree or
 * Negative), which selects the PosCatInfo object that searches for
 * categories of that kind.
 *
 */

public class FindPosCats extends Operation {

    /**
     * Prints title page along with form which
     * prompts for search criteria and a sort option.
     */

    public void print( HttpServletRequest request, PrintWriter out ) throws Exception{

        String kind = request.getParameter( "kind" );

        PosCatInfo posCatInfo = posCatMap.get( kind );

        // An unknown kind fails here, before this method has written anything, so no partial page
        // is printed.
        if ( posCatInfo == null ) {
            throw new Exception( "Bad category kind " + kind );
        }

        printTitle( out, "Find " + kind + " Categories" );
        startForm( out, "findPosCats" );

        // The hidden field carries the kind into the submitted request, where doit reads it under
        // the same parameter name.
        out.println( "<input type=\"hidden\" name=\"kind\" value=\""
            + kind + "\">" );

        printFormBody( out, kind + "Category" );

        // Only one sort section is printed, so doit reads only sortOption0.
        printSortOptionFormSection( out, posCatInfo.getSortOptionValues(), 1 );

        endForm( out );
    }

    /**
     * Builds a list of the categories of the requested kind which
     * satisfy the specified search criteria.
     */

    public void doit( HttpServletRequest request, PrintWriter out ) throws Exception{

        String kind = request.getParameter( "kind" );

        PosCatInfo posCatInfo = posCatMap.get( kind );

        if ( posCatInfo == null ) {
            throw new Exception( "Bad category kind " + kind );
        }

        SearchCriteria criteria = getSearchCriteria( request );

        // Enum.valueOf in search throws if sortOption0 does not name a sort option of the kind.
        posCatInfo.search( criteria, request.getParameter( "sortOption0" ));

        printTitle( out, kind + " Categories" );

        DebugUtils.printHeaderSections( posCatInfo.getResultSize(), criteria, out );

        printPosCatResults( out, posCatInfo );
    }

    /**
     * Common part of the PosCatInfo objects: each keeps the tags
     * found by its last search, so it serves one request at a time.
     * The servlet handles one request at a time, so the shared
     * objects in posCatMap are safe.
     */

    private static abstract class PosCatInfoBase implements PosCatInfo {

        private String tableHeader;

        private Collection< String > result = new ArrayList< String >();

        PosCatInfoBase( String tableHeader ) {
            this.tableHeader = tableHeader;
        }

        /**
         * Replaces the result with the tags of the sorted categories, in
         * their sorted order.
         */
        void setResult( TaggedObject[] sortedCats ) {
            result = new ArrayList< String >();
            for ( TaggedObject cat : sortedCats ) {
                result.add( cat.getTag() );
            }
        }

        public int getResultSize() {
            return result.size();
        }

        public String getTableHeader() {
            return tableHeader;
        }

        public Collection< String > getResult() {
            return result;
        }
    }

    /**
     * Category map which maps the kinds in the home page links to
     * the PosCatInfo objects that search for categories of that kind.
     */

    private static Map< String, PosCatInfo > posCatMap =
        new HashMap< String, PosCatInfo >();
    static {
        // Each key plus "Category" must be a Searcher result name, because print passes it to
        // printFormBody.
        posCatMap.put( "Syntax", new PosCatInfoBase( "Syntax category" ) {
            public Enum[] getSortOptionValues() {
                return SyntaxCategory.SortOption.values();
            }
            public void search( SearchCriteria criteria, String sortOptionName )
                throws Exception {
                setResult( SyntaxCategory.sort( SyntaxCategory.find( criteria ),
                    SyntaxCategory.SortOption.valueOf( sortOptionName )));
            }
        });
        posCatMap.put( "Tense", new PosCatInfoBase( "Tense category" ) {
            public Enum[] getSortOptionValues() {
                return TenseCategory.SortOption.values();
            }
            public void search( SearchCriteria criteria, String sortOptionName )
                throws Exception {
                setResult( TenseCategory.sort( TenseCategory.find( criteria ),
                    TenseCategory.SortOption.valueOf( sortOptionName )));
            }
        });
        posCatMap.put( "Mood", new PosCatInfoBase( "Mood category" ) {
            public Enum[] getSortOptionValues() {
                return MoodCategory.SortOption.values();
            }
            public void search( SearchCriteria criteria, String sortOptionName )
                throws Exception {
                setResult( MoodCategory.sort( MoodCategory.find( criteria ),
                    MoodCategory.SortOption.valueOf( sortOptionName )));
            }
        });
        posCatMap.put( "Case", new PosCatInfoBase( "Case category" ) {
            public Enum[] getSortOptionValues() {
                return CaseCategory.SortOption.values();
            }
            public void search( SearchCriteria criteria, String sortOptionName )
                throws Exception {
                setResult( CaseCategory.sort( CaseCategory.find( criteria ),
                    CaseCategory.SortOption.valueOf( sortOptionName )));
            }
        });
        posCatMap.put( "Person", new PosCatInfoBase( "Person category" ) {
            public Enum[] getSortOptionValues() {
                return PersonCategory.SortOption.values();
            }
            public void search( SearchCriteria criteria, String sortOptionName )
                throws Exception {
                setResult( PersonCategory.sort( PersonCategory.find( criteria ),
                    PersonCategory.SortOption.valueOf( sortOptionName )));
            }
        });
        posCatMap.put( "Number", new PosCatInfoBase( "Number category" ) {
            public Enum[] getSortOptionValues() {
                return NumberCategory.SortOption.values();
            }
            public void search( SearchCriteria criteria, String sortOptionName )
                throws Exception {
                setResult( NumberCategory.sort( NumberCategory.find( criteria ),
                    NumberCategory.SortOption.valueOf( sortOptionName )));
            }
        });
        posCatMap.put( "Degree", new PosCatInfoBase( "Degree category" ) {
            public Enum[] getSortOptionValues() {
                return DegreeCategory.SortOption.values();
            }
            public void search( SearchCriteria criteria, String sortOptionName )
                throws Exception {
                setResult( DegreeCategory.sort( DegreeCategory.find( criteria ),
                    DegreeCategory.SortOption.valueOf( sortOptionName )));
            }
        });
        posCatMap.put( "Negative", new PosCatInfoBase( "Negative category" ) {
            public Enum[] getSortOptionValues() {
                return NegativeCategory.SortOption.values();
            }
            public void search( SearchCriteria criteria, String sortOptionName )
                throws Exception {
                setResult( NegativeCategory.sort( NegativeCategory.find( criteria ),
                    NegativeCategory.SortOption.valueOf( sortOptionName )));
            }
        });
    } // end of category initialization
}
