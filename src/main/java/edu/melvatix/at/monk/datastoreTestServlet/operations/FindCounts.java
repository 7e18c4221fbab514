/*
 * Drives a two-step servlet page that finds Counter records pairing a container type (corpus,
 * work, work part, author) with a linguistic feature type and lists them as an HTML table. print
 * checks the "container" and "feature" request parameters against two static lookup maps, then
 * writes a search form that carries both names forward in hidden fields along with the search
 * criteria and sort choices. doit reads the same parameters back, resolves them to model classes,
 * runs Counter.find, sorts the results by three sort options and passes them to printCountResults
 * together with the matching map entries. The maps are filled once in static initializers and are
 * only read afterward, so every request shares them.
 */
package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.datastoreTestServlet.HTMLGen;
import edu.melvatix.at.monk.model.Author;
import edu.melvatix.at.monk.model.Constants;
import edu.melvatix.at.monk.model.Container;
import edu.melvatix.at.monk.model.Corpus;
import edu.melvatix.at.monk.model.Counter;
import edu.melvatix.at.monk.model.DebugUtils;
import edu.melvatix.at.monk.model.Feature;
import edu.melvatix.at.monk.model.HeadWord;
import edu.melvatix.at.monk.model.LemPos;
import edu.melvatix.at.monk.model.Lemma;
import edu.melvatix.at.monk.model.MajorWordClass;
import edu.melvatix.at.monk.model.Pos;
import edu.melvatix.at.monk.model.SearchCriteria;
import edu.melvatix.at.monk.model.Spelling;
import edu.melvatix.at.monk.model.WordClass;
import edu.melvatix.at.monk.model.WordForm;
import edu.melvatix.at.monk.model.Work;
import edu.melvatix.at.monk.model.WorkPart;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * FindCounts
 *
 * Operation to find counts tying containers like Corpus or Work
 * Parts to features like Lemma or Word Form.  Prints form which
 * prompts for search criteria and for sort options and then creates
 * a list of Counter records tying the container and feature for all
 * counts with those features.
 *
 */

public class FindCounts extends Operation {

    /**
     * Prints title page along with form which
     * prompts for search criteria and sort options.  Uses the
     * servlet request context to determine whether we are looking
     * for corpus/word form counts, corpus/word class counts, etc.
     */

    public void print( HttpServletRequest request, PrintWriter out ) throws Exception{

        // Both names must exactly match keys of containerMap and featureMap, for example
        // "WorkPart" and "LemPos"; a missing parameter yields null, which matches no key.
        String containerName = request.getParameter( "container" );
        String featureName   = request.getParameter( "feature" );

        ContainerInfo containerInfo = containerMap.get( containerName );
        FeatureInfo featureInfo = featureMap.get( featureName );

        // Both checks run before anything is written, so a bad name raises the exception before
        // any page output.
        if ( containerInfo == null ) {
            throw new Exception( "Bad container name " + containerName );
        }

        if ( featureInfo == null ) {
            throw new Exception( "Bad feature name " + featureName );
        }

        // For container "WorkPart" and feature "LemPos", the title is "Find Work Part LemPos
        // Counts".
        printTitle( out, "Find "  + containerInfo.getTitle() + " " +
                         featureInfo.getTitle() + " Counts" );
        startForm( out, "find" );

        // These hidden fields send the container and feature names back when the form is
        // submitted, so doit can read them. Both values have already been checked against the map
        // keys above.
        out.println( "<input type=\"hidden\" name=\"container\" value=\""
            + containerName + "\">" );
        out.println( "<input type=\"hidden\" name=\"feature\" value=\""
            + featureName + "\">" );

        String resultName = containerName + "WordFormCount";

        printFormBody( out, resultName );

        // The 3 matches the three parameters, sortOption0 to sortOption2, that doit reads back.
        printSortOptionFormSection( out, Counter.SortOption.values(), 3 );

        endForm( out );
    }

    /**
     * Builds a list of container-feature Counter records which satisfy
     * the specified search criteria.  Uses the servlet request context
     * to determine whether we are looking for corpus/word form counts,
     * corpus/word_class counts, etc.
     */

    public void doit( HttpServletRequest request, PrintWriter out ) throws Exception{

        String containerName = request.getParameter( "container" );
        String featureName   = request.getParameter( "feature" );

        // The form names are also used as simple class names under MODEL_PACKAGE_NAME, so "Corpus"
        // becomes MODEL_PACKAGE_NAME + ".Corpus". Class.forName throws ClassNotFoundException when
        // no class has that name.
        Class containerClass = Class.forName( Constants.MODEL_PACKAGE_NAME +
            "." + containerName );
        Class featureClass = Class.forName( Constants.MODEL_PACKAGE_NAME +
            "." + featureName );

        ContainerInfo containerInfo = containerMap.get( containerName );
        FeatureInfo featureInfo = featureMap.get( featureName );

        // Built by the inherited helper from the criteria fields that printFormBody wrote.
        SearchCriteria criteria = getSearchCriteria( request );

        // Both classes are passed, so the store is queried only for counts that pair this
        // container type with this feature type.
        Collection< Counter > result = Counter.find( containerClass, featureClass,
            criteria );

        printTitle( out, containerInfo.getTitle() + " " + featureInfo.getTitle() + " Counts" );

        DebugUtils.printHeaderSections( result.size(), criteria, out );

        // Because the array is sized exactly to the collection, toArray fills and returns this
        // same array.
        Counter[] sortedResult = result.toArray( new Counter[ result.size() ]);

        // Enum.valueOf needs the exact constant name. A missing parameter throws
        // NullPointerException, and an unknown name throws IllegalArgumentException.
        Counter.SortOption opt0 = Counter.SortOption.valueOf( request.getParameter( "sortOption0" ));
        Counter.SortOption opt1 = Counter.SortOption.valueOf( request.getParameter( "sortOption1" ));
        Counter.SortOption opt2 = Counter.SortOption.valueOf( request.getParameter( "sortOption2" ));

        Counter.sort( sortedResult, opt0, opt1, opt2 );

        // The two info objects supply the column headers and cell text for the container part and
        // the feature part of each row.
        printCountResults( out, containerInfo, featureInfo, sortedResult );
    }

    /**
     * Container map which maps container names in forms to container info
     * objects that extract the container title and table data for containers
     * of each type.
     */

    private static Map< String, ContainerInfo > containerMap =
        new HashMap< String, ContainerInfo >();
    static {
        // Each ContainerInfo reports how many table columns it fills. getTableHeader and
        // getTableData are then asked for columns 0 to getNumTableCols() - 1. Entries with a
        // single column ignore col.
        containerMap.put( "Corpus", new ContainerInfo() {
            public String getTitle() {
                return "Corpus";
            }
            public int getNumTableCols() {
                return 1;
            }
            public String getTableHeader( int col ) {
                return "Corpus";
            }

            // The cast only succeeds when the container really is a Corpus; any other Container
            // type throws ClassCastException. The same holds for every entry below.
            public String getTableData( Container container, int col ) {
                Corpus corpus = ( Corpus ) container;
                return HTMLGen.formatCorpusTitle( corpus );
            }
        });
        // A Work row shows two columns, the owning corpus in column 0 and the work in column 1.
        containerMap.put( "Work", new ContainerInfo() {
            public String getTitle() {
                return "Work";
            }
            public int getNumTableCols() {
                return 2;
            }
            public String getTableHeader( int col ) {
                switch( col ) {
                    case 0: return "Corpus";
                    case 1: return "Work";
                    // Column numbers outside 0 to getNumTableCols() - 1 return null, here and in
                    // the other switches.
                    default: return null;
                }
            }

            public String getTableData( Container container, int col ) {
                Work work = ( Work ) container;
                switch( col ) {
                    case 0: return HTMLGen.formatCorpusTitle( work.getCorpus() );
                    case 1: return HTMLGen.formatWorkTitle( work );
                    default: return null;
                }
            }
        });
        // A work part fills three columns by walking up its parents: column 0 is
        // workPart.getWork().getCorpus(), column 1 is the work, and column 2 is the part itself.
        containerMap.put( "WorkPart", new ContainerInfo() {
            public String getTitle() {
                return "Work Part";
            }
            public int getNumTableCols() {
                return 3;
            }
            public String getTableHeader( int col ) {
                switch( col ) {
                    case 0: return "Corpus";
                    case 1: return "Work";
                    case 2: return "Work part";
                    default: return null;
                }
            }

            public String getTableData( Container container, int col ) {
                WorkPart workPart = ( WorkPart ) container;
                switch( col ) {
                    case 0: return HTMLGen.formatCorpusTitle( workPart.getWork().getCorpus() );
                    case 1: return HTMLGen.formatWorkTitle( workPart.getWork() );
                    case 2: return HTMLGen.formatWorkPartTitle( workPart );
                    default: return null;
                }
            }
        });
        // An author fills a single column holding the formatted name.
        containerMap.put( "Author", new ContainerInfo() {
            public String getTitle() {
                return "Author";
            }
            public int getNumTableCols() {
                return 1;
            }
            public String getTableHeader( int col ) {
                return "Author";
            }

            public String getTableData( Container container, int col ) {
                Author author = ( Author ) container;
                return HTMLGen.formatAuthorName( author );
            }
        });
    } // end of container initialization

    /**
     * Feature map which maps feature names in forms to feature info
     * objects that extract the feature title and table data for features of
     * each type.
     */

    private static Map< String, FeatureInfo > featureMap =
        new HashMap< String, FeatureInfo >();
    static {
        // FeatureInfo follows the same column contract as ContainerInfo. For example, a WorkPart /
        // WordForm pairing supplies 3 + 3 = 6 descriptive columns per row.
        featureMap.put( "Lemma", new FeatureInfo() {
            public String getTitle() {
                return "Lemma";
            }
            public int getNumTableCols() {
                return 1;
            }
            public String getTableHeader( int col ) {
                return "Lemma";
            }

            public String getTableData( Feature feature, int col ) {
                Lemma lemma = ( Lemma ) feature;
                return HTMLGen.formatLemmaTag( lemma );
            }
        });
        featureMap.put( "Pos", new FeatureInfo() {
            public String getTitle() {
                return "Part of Speech";
            }
            public int getNumTableCols() {
                return 1;
            }
            public String getTableHeader( int col ) {
                return "Pos";
            }

            public String getTableData( Feature feature, int col ) {
                Pos pos = ( Pos ) feature;
                return HTMLGen.formatPosTag( pos );
            }
        });
        // Spelling and major word class tags are passed through HTMLGen.escape, while lemma, part
        // of speech and word class tags use their own HTMLGen formatters.
        featureMap.put( "Spelling", new FeatureInfo() {
            public String getTitle() {
                return "Spelling";
            }
            public int getNumTableCols() {
                return 1;
            }
            public String getTableHeader( int col ) {
                return "Spelling";
            }

            public String getTableData( Feature feature, int col ) {
                Spelling spelling = ( Spelling ) feature;
                return HTMLGen.escape( spelling.getTag() );
            }
        });
        featureMap.put( "WordClass", new FeatureInfo() {
            public String getTitle() {
                return "Word Class";
            }
            public int getNumTableCols() {
                return 1;
            }
            public String getTableHeader( int col ) {
                return "Word class";
            }

            public String getTableData( Feature feature, int col ) {
                WordClass wordClass = ( WordClass ) feature;
                return HTMLGen.formatWordClassTag( wordClass );
            }
        });
        featureMap.put( "MajorWordClass", new FeatureInfo() {
            public String getTitle() {
                return "Major Word Class";
            }
            public int getNumTableCols() {
                return 1;
            }
            public String getTableHeader( int col ) {
                return "Major word class";
            }

            public String getTableData( Feature feature, int col ) {
                MajorWordClass majorWordClass = ( MajorWordClass ) feature;
                return HTMLGen.escape( majorWordClass.getTag() );
            }
        });
        // A LemPos is split into its lemma in column 0 and its part of speech in column 1.
        featureMap.put( "LemPos", new FeatureInfo() {
            public String getTitle() {
                return "LemPos";
            }
            public int getNumTableCols() {
                return 2;
            }
            public String getTableHeader( int col ) {
                switch( col ) {
                    case 0: return "Lemma";
                    case 1: return "Pos";
                    default: return null;
                }
            }

            public String getTableData( Feature feature, int col ) {
                LemPos lemPos = ( LemPos ) feature;
                switch( col ) {
                    case 0: return HTMLGen.formatLemmaTag( lemPos.getLemma() );
                    case 1: return HTMLGen.formatPosTag( lemPos.getPos() );
                    default: return null;
                }
            }
        });
        // A word form fills three columns: its lemma, its part of speech and its escaped spelling
        // tag.
        featureMap.put( "WordForm", new FeatureInfo() {
            public String getTitle() {
                return "Word Form";
            }
            public int getNumTableCols() {
                return 3;
            }
            public String getTableHeader( int col ) {
                switch( col ) {
                    case 0: return "Lemma";
                    case 1: return "Pos";
                    case 2: return "Spelling";
                    default: return null;
                }
            }

            public String getTableData( Feature feature, int col ) {
                WordForm wordForm = ( WordForm ) feature;
                switch( col ) {
                    case 0: return HTMLGen.formatLemmaTag( wordForm.getLemma() );
                    case 1: return HTMLGen.formatPosTag( wordForm.getPos() );
                    case 2: return HTMLGen.escape( wordForm.getSpelling().getTag() );

                    default: return null;
                }
            }
        });
        // This entry returns the headword string as it is, with no HTMLGen call.
        featureMap.put( "HeadWord", new FeatureInfo() {
            public String getTitle() {
                return "Headword";
            }
            public int getNumTableCols() {
                return 1;
            }
            public String getTableHeader( int col ) {
                return "Headword";
            }

            public String getTableData( Feature feature, int col ) {
                HeadWord headWord = ( HeadWord ) feature;
                return headWord.getHeadWord();
            }
        });

        // The eight part-of-speech category features all share PosCatFeatureInfo and differ only
        // in the category name passed in. Each map key is that name followed by "Category", for
        // example "TenseCategory" for "Tense".
        featureMap.put( "SyntaxCategory", new PosCatFeatureInfo( "Syntax" ));
        featureMap.put( "TenseCategory",  new PosCatFeatureInfo( "Tense" ));
        featureMap.put( "MoodCategory",   new PosCatFeatureInfo( "Mood" ));
        featureMap.put( "CaseCategory",   new PosCatFeatureInfo( "Case" ));
        featureMap.put( "PersonCategory", new PosCatFeatureInfo( "Person" ));
        featureMap.put( "NumberCategory", new PosCatFeatureInfo( "Number" ));
        featureMap.put( "DegreeCategory", new PosCatFeatureInfo( "Degree" ));
        featureMap.put( "NegativeCategory", new PosCatFeatureInfo( "Negative" ));
    } // end of feature initialization
}
