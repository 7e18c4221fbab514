/*
 * Reads a relational source database over JDBC and writes a fixed set of tables, each through an
 * exporter pointed at a file under the configured output directory, reshaping rows and deriving
 * counts on the way. convert runs the creators in a strict order because they share static maps:
 * createWorkPartTable fills partInfoMap, corpusMap and workMap; createAuthorsWorksTable fills
 * authorMap; createSpellingTable fills spellingMap; createPuncTable fills puncMap; and later steps
 * read them. Work parts form a tree keyed by id, with -1 meaning no parent. Cumulative counts flow
 * up that tree, and non-cumulative counts come from subtracting the children. Every query runs on
 * the one Statement opened by init, so each new query replaces the previous result set.
 */
package edu.melvatix.at.monk.tools;

import edu.melvatix.at.utils.db.mysql.TableExporterImporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Static-only converter; all state lives in static fields, and the private constructor throws.
 */
public class ConvertWordHoardDatabase
{
    /**
     * Key for one word form made of lemma, part-of-speech and spelling ids, used as a HashMap key
     * in the count tables.
     */
    private static class WordForm
    {
        long lemma;
        long pos;
        long spelling;

        WordForm(long lemma, long pos, long spelling)
        {
            this.lemma = lemma;
            this.pos = pos;
            this.spelling = spelling;
        }

        /**
         * Two forms are equal when all three ids match; the cast assumes the other object is a
         * WordForm, which holds for every map in this class.
         */
        public boolean equals(Object obj)
        {
            WordForm that = (WordForm)obj;
            return this.lemma == that.lemma && this.pos == that.pos && this.spelling == that.spelling;
        }

        public int hashCode()
        {
            // ORs the low 32 bits of the three ids, so equal forms always hash alike; for example
            // lemma 5, pos 2 and spelling 8 give 5|2|8 = 15.
            return (int) this.lemma | (int) this.pos | (int) this.spelling;
        }
    }

    /**
     * countCum is the total for a part including all its descendants, and countNonCum is the
     * part's own count; the author count table uses only countCum as a running sum.
     */
    private static class WordFormCount
    {
        long countCum;
        long countNonCum;

        private WordFormCount(long countCum, long countNonCum)
        {
            this.countCum = countCum;
            this.countNonCum = countNonCum;
        }
    }

    /**
     * Resolves a lempos id from the lempos table to its lemma and pos ids when word rows are
     * written.
     */
    private static class LemPos
    {
        long lemma;
        long pos;

        LemPos(long lemma, long pos)
        {
            this.lemma = lemma;
            this.pos = pos;
        }
    }

    /**
     * Node of the work-part tree built by createWorkPartTable and read by every later step that
     * needs parents, children, depth or word totals.
     */
    private static class WorkPartInfo
    {
        /**
         * Depth below the owning work, set by setChildWorkPartLevels; works and nodes it never
         * reaches keep the default 0.
         */
        int level;
        /**
         * Cumulative totals include every descendant; the NonCum pair is the cumulative value
         * minus the children's cumulative values.
         */
        long numWordsCum;
        long numWordsNonCum;
        long numWordPartsCum;
        long numWordPartsNonCum;
        /**
         * -1 means no parent, and the walks up the tree stop on it.
         */
        long parent = -1; 
        /**
         * Ids of the parts whose parent is this node, appended in the order the workpart rows
         * arrive.
         */
        List<Long> children = new ArrayList<Long>();
    }

    /**
     * Punctuation entry; text has the first slash removed, and lineBreak is 1 when the source
     * string contained a slash.
     */
    private static class PuncInfo {
        long id;
        String text;
        int lineBreak;
    }

    /**
     * Loaded by init; later read again for the work-part types file path.
     */
    private static Properties params = new Properties();
    /**
     * Single statement shared by all queries; opening a new query on it closes the previous
     * ResultSet, so results are read fully before the next query runs.
     */
    private static Statement s;
    private static String outputDir;

    /**
     * Spelling string to generated id starting at 1; lookups that unbox into long throw
     * NullPointerException for a spelling that createSpellingTable never saw.
     */
    private static Map<String,Long> spellingMap = new HashMap<String,Long>();
    /**
     * Keyed by the raw punctuation string as stored in the word table, slash included, so word
     * rows can look it up directly.
     */
    private static Map<String,PuncInfo> puncMap = new HashMap<String,PuncInfo>();
    /**
     * Corpus id to its work ids in query order; this order drives the ancestor, count, punctuation
     * and word tables.
     */
    private static Map<Long,List<Long>> corpusMap = new HashMap<Long,List<Long>>();
    /**
     * Work id to a list holding the work itself first, followed by each of its other parts.
     */
    private static Map<Long,List<Long>> workMap = new HashMap<Long,List<Long>>();
    private static Map<Long,List<Long>> authorMap = new HashMap<Long,List<Long>>();
    /**
     * Also holds a node under key -1 whose children are the parts that have no parent.
     */
    private static Map<Long,WorkPartInfo> partInfoMap = new HashMap<Long,WorkPartInfo>();

    /**
     * Must run before any create method, since it sets params, s and outputDir.
     */
    private static void init(String paramsPath)
        throws Exception
    {
        FileInputStream in = new FileInputStream(paramsPath);
        params.load(in);
        in.close();

        // Loading the driver class by name lets it register itself with DriverManager before the
        // connection is requested.
        Class.forName(params.getProperty("driverClassName"));
        Connection connection = DriverManager.getConnection(params.getProperty("wordHoardURL"),
                                                            params.getProperty("wordHoardUsername"),
                                                            params.getProperty("wordHoardPassword"));
        s = connection.createStatement();
        
        outputDir = params.getProperty("outputDir");
        File dir = new File(outputDir);
        // Only the last directory level is created; an existing directory is reused as is.
        if ( !dir.exists() )
            dir.mkdir();
    }

    /**
     * Prints a progress line and returns an exporter for the path outputDir/name; each caller
     * closes it when its table is done.
     */
    private static TableExporterImporter getTableExporterImporter(String name)
        throws Exception
    {
        System.out.println("Converting " + name + " table");
        String path = outputDir + "/" + name;
        return new TableExporterImporter(null, null, path, false);
    }

    private static void createWordClassTable()
        throws Exception
    {
        TableExporterImporter x = getTableExporterImporter("wordclass");
        // Copies every row unchanged, in the column order written below.
        ResultSet r = s.executeQuery("select id, tag, description, majorWordClass_majorWordClass from wordclass");
        while ( r.next() ) {
            long id = r.getLong(1);
            String tag = r.getString(2);
            String description = r.getString(3);
            String majorWordClass = r.getString(4);
            x.print(id);
            x.print(tag);
            x.print(description);
            x.print(majorWordClass);
            x.println();
        }
        x.close();
    }

    private static void createPosTable()
        throws Exception
    {
        TableExporterImporter x = getTableExporterImporter("pos");
        // Only rows whose language is english are converted.
        ResultSet r = s.executeQuery("select id, tag, wordClass, syntax, tense, mood, xcase, person, number, degree, negative from pos where language = \"english\"");
        while ( r.next() ) {
            long id = r.getLong(1);
            String tag = r.getString(2);
            long wordClass = r.getLong(3);
            String syntax = r.getString(4);
            // wasNull must follow the getString it refers to; SQL NULL and the empty string both
            // end up written as null, so the output does not tell them apart.
            if ( r.wasNull() || syntax.length() == 0 )
                syntax = null;
            String tense = r.getString(5);
            if ( r.wasNull() || tense.length() == 0 )
                tense = null;
            String mood = r.getString(6);
            if ( r.wasNull() || mood.length() == 0 )
                mood = null;
            String xcase = r.getString(7);
            if ( r.wasNull() || xcase.length() == 0 )
                xcase = null;
            String person = r.getString(8);
            if ( r.wasNull() || person.length() == 0 )
                person = null;
            String number = r.getString(9);
            if ( r.wasNull() || number.length() == 0 )
                number = null;
            String degree = r.getString(10);
            if ( r.wasNull() || degree.length() == 0 )
                degree = null;
            String negative = r.getString(11);
            if ( r.wasNull() || negative.length() == 0 )
                negative = null;
            x.print(id);
            x.print(tag);
            x.print(wordClass);
            x.print(syntax);
            x.print(tense);
            x.print(mood);
            x.print(xcase);
            x.print(person);
            x.print(number);
            x.print(degree);
            x.print(negative);
            x.println();
        }
        x.close();
    }

    private static void createLemmaTable()
        throws Exception
    {
        TableExporterImporter x = getTableExporterImporter("lemma");
        // Only lemmas with tag_charset 0 are kept; spelling_string is written as the head word.
        ResultSet r = s.executeQuery("select id, tag_string, spelling_string, homonym, wordClass from lemma where tag_charset = 0");
        while ( r.next() ) {
            long id = r.getLong(1);
            String tag = r.getString(2);
            String headWord = r.getString(3);
            int homonym = r.getInt(4);
            long wordClass = r.getLong(5);
            x.print(id);
            x.print(tag);
            x.print(headWord);
            x.print(homonym);
            x.print(wordClass);
            x.println();
        }
        x.close();
    }

    /**
     * Depth-first walk that gives each descendant its parent's level plus one; from a work at 0, a
     * child is 1 and a grandchild is 2.
     */
    private static void setChildWorkPartLevels(long workPart)
    {
        WorkPartInfo partInfo = partInfoMap.get(workPart);
        for ( long child : partInfo.children ) {
            WorkPartInfo childInfo = partInfoMap.get(child);
            childInfo.level = partInfo.level + 1;
            setChildWorkPartLevels(child);
        }
    }

    private static void createWorkPartTable()
        throws Exception
    {
        TableExporterImporter x = getTableExporterImporter("workpart");

        // Tab-separated file mapping a part tag to its type; every line needs at least two tokens
        // or nextToken throws, extra tokens are ignored, and a repeated tag keeps its last type.
        Map<String,String> workPartTypesMap = new HashMap<String,String>();
        String workPartTypesFilePath = params.getProperty("workPartTypesFilePath");
        File file = new File(workPartTypesFilePath);
        FileInputStream fileInputStream = new FileInputStream(file);
        InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, "utf-8");
        BufferedReader in = new BufferedReader(inputStreamReader);
        String line = null;
        while ( (line=in.readLine()) != null ) {
            StringTokenizer tok = new StringTokenizer(line, "\t");
            String tag = tok.nextToken();
            String type = tok.nextToken();
            workPartTypesMap.put(tag, type);
        }
        in.close();

        // Per part, numWords gives the cumulative word count, and the totalwordformcount value for
        // wordform 1 gives the cumulative word-part count.
        ResultSet r = s.executeQuery("select distinct part.id, part.numWords, twfc.wordFormCount, part.parent from workpart part, totalwordformcount twfc where part.id = twfc.workPart and twfc.wordform = 1");
        while ( r.next() ) {
            long id = r.getLong(1);
            long numWordsCum = r.getLong(2);
            long numWordPartsCum = r.getLong(3);
            long parent = r.getLong(4);
            // A null parent becomes -1, so parts with no parent are collected under the -1 node.
            if ( r.wasNull() )
                parent = -1;

            // An entry may already exist as a placeholder made when a child row named this part as
            // parent, so only the fields are set and its children are kept.
            WorkPartInfo partInfo = partInfoMap.get(id);
            if ( partInfo == null ) {
                partInfo = new WorkPartInfo();
                partInfoMap.put(id, partInfo);
            }
            partInfo.numWordsCum = numWordsCum;
            partInfo.numWordPartsCum = numWordPartsCum;
            partInfo.parent = parent;

            // Creates a placeholder for a parent not yet read, so the children list is kept
            // whatever the row order is.
            WorkPartInfo parentInfo = partInfoMap.get(parent);
            if ( parentInfo == null ) {
                parentInfo = new WorkPartInfo();
                partInfoMap.put(parent, parentInfo);
            }
            parentInfo.children.add(id);
        }
        // Own totals are the cumulative totals minus the children's cumulative totals; a chapter
        // of 1000 words with scenes of 400 and 500 words gets numWordsNonCum 100.
        for ( long workPart : partInfoMap.keySet() ) {
            WorkPartInfo partInfo = partInfoMap.get(workPart);
            partInfo.numWordsNonCum = partInfo.numWordsCum;
            partInfo.numWordPartsNonCum = partInfo.numWordPartsCum;
            for ( long childPart : partInfo.children ) {
                WorkPartInfo childInfo = partInfoMap.get(childPart);
                partInfo.numWordsNonCum -= childInfo.numWordsCum;
                partInfo.numWordPartsNonCum -= childInfo.numWordPartsCum;
            }
        }

        // Write data for works
        Map<Long,Integer> numAuthorsMap = new HashMap<Long,Integer>();
        // Authors are counted per work over all authors_works rows, without the charset filter.
        r = s.executeQuery("select aw.work_id, count(distinct aw.author_id) from authors_works aw group by aw.work_id");
        while ( r.next() ) {
            long id = r.getLong(1);
            int ct = r.getInt(2);
            numAuthorsMap.put(id, ct);
        }
        Map<Long,Long> workCorpusMap = new HashMap<Long,Long>();
        // Works are rows with is_work 1 in corpora whose charset is 0; this loop must finish
        // before the parts loop, which reads workCorpusMap, workMap and the levels set here.
        r = s.executeQuery("select distinct work.id, work.tag, work.fullTitle, work.primaryText, work.corpus, work.pubDate_startYear, work.pubDate_endYear from workpart work, corpus corpus where work.is_work = 1 and work.corpus = corpus.id and corpus.charset = 0");
        while ( r.next() ) {
            long id = r.getLong(1);
            String tag = r.getString(2);
            String title = r.getString(3);
            // Read only to test for a null primary text
            r.getLong(4);
            int hasText = r.wasNull() ? 0 : 1;
            long corpus = r.getLong(5);
            int pubDateStart = r.getInt(6);
            int pubDateEnd = r.getInt(7);
            WorkPartInfo workInfo = partInfoMap.get(id);
            int hasChildren = workInfo.children.size() > 0 ? 1 : 0;
            // Unboxing throws NullPointerException for a work that has no authors_works rows.
            int numAuthors = numAuthorsMap.get(id);
            x.print(id);
            x.print(tag);
            // 1 marks a work row; other parts write 0 in this column.
            x.print(1);
            x.print(title);
            x.print("**missing**"); // type
            x.printNull(); // parent
            x.print(hasChildren);
            x.print(hasText);
            x.print(corpus);
            // The work column of a work row is its own id.
            x.print(id); // work
            x.print(pubDateStart);
            x.print(pubDateEnd);
            x.print(0); // workOrdinal
            x.print(0); // level
            x.print(numAuthors);
            x.print(workInfo.numWordsCum);
            x.print(workInfo.numWordsNonCum);
            x.print(workInfo.numWordPartsCum);
            x.print(workInfo.numWordPartsNonCum);
            x.println();
            workCorpusMap.put(id, corpus);
            List<Long> partList = new ArrayList<Long>();
            partList.add(id);
            workMap.put(id, partList);
            List<Long> workList = corpusMap.get(corpus);
            if ( workList == null ) {
                workList = new ArrayList<Long>();
                corpusMap.put(corpus, workList);
            }
            workList.add(id);
            // Sets the levels of all this work's descendants now, so the parts loop below can
            // write them.
            setChildWorkPartLevels(id);
        }

        // Write data for other work parts
        r = s.executeQuery("select distinct part.id, part.tag, part.fullTitle, part.primaryText, part.parent, part.work, part.workOrdinal from workpart part, workpart work, corpus corpus where part.is_work = 0 and part.work = work.id and work.corpus = corpus.id and corpus.charset = 0");
        while ( r.next() ) {
            long id = r.getLong(1);
            String tag = r.getString(2);
            String title = r.getString(3);
            // Read only to test for a null primary text
            r.getLong(4);
            int hasText = r.wasNull() ? 0 : 1;
            long parent = r.getLong(5);
            long work = r.getLong(6);
            int workOrdinal = r.getInt(7);
            // The corpus comes from the owning work, so a part whose work was not written in the
            // loop above fails on unboxing.
            long corpus = workCorpusMap.get(work);
            WorkPartInfo workPartInfo = partInfoMap.get(id);
            int hasChildren = workPartInfo.children.size() > 0 ? 1 : 0;
            int numAuthors = numAuthorsMap.get(work);
            // Type comes from the tag file, falling back to the same placeholder text that work
            // rows use.
            String type = workPartTypesMap.get(tag);
            if ( type == null )
                type = "**missing**";
            x.print(id);
            x.print(tag);
            x.print(0);
            x.print(title);
            x.print(type);
            x.print(parent);
            x.print(hasChildren);
            x.print(hasText);
            x.print(corpus);
            x.print(work);
            x.printNull(); // pubDateStart
            x.printNull(); // pubDateEnd
            x.print(workOrdinal);
            x.print(workPartInfo.level);
            x.print(numAuthors);
            x.print(workPartInfo.numWordsCum);
            x.print(workPartInfo.numWordsNonCum);
            x.print(workPartInfo.numWordPartsCum);
            x.print(workPartInfo.numWordPartsNonCum);
            x.println();
            // Appends the part after the work id, giving the per-work part order that the
            // punctuation and word tables follow.
            List<Long> partList = workMap.get(work);
            partList.add(id);
        }

        x.close();
    }

    /**
     * Writes an (ancestor, part) row for every id in ancestors, which ends with part itself, then
     * recurses into each child; for work W, child C and grandchild S this writes (W,W), then (W,C)
     * and (C,C), then (W,S), (C,S) and (S,S).
     */
    private static void writeAncestorOfRelationships(TableExporterImporter x, long part, List<Long> ancestors)
        throws Exception
    {
        for ( long ancestor : ancestors ) {
            x.print(ancestor);
            x.print(part);
            x.println();
        }

        WorkPartInfo partInfo = partInfoMap.get(part);
        for ( long child : partInfo.children ) {
            // Each child gets its own copy, so sibling branches never see each other's entries.
            List<Long> ancestorsPlusChild = new ArrayList<Long>(ancestors);
            ancestorsPlusChild.add(child);
            writeAncestorOfRelationships(x, child, ancestorsPlusChild);
        }
    }

    private static void createAncestorOfTable()
        throws Exception
    {
        TableExporterImporter x = getTableExporterImporter("ancestorof");

        for ( long corpus : corpusMap.keySet() ) {
            for ( long work : corpusMap.get(corpus) ) {
                // Each walk starts from a work with only the work in the list, so every work gets
                // a row naming itself.
                List<Long> ancestors = new ArrayList<Long>();
                ancestors.add(work);
                writeAncestorOfRelationships(x, work, ancestors);
            }
        }

        x.close();
    }

    private static void createCorpusTable()
        throws Exception
    {
        TableExporterImporter x = getTableExporterImporter("corpus");
        Map<Long,Integer> numWorksMap = new HashMap<Long,Integer>();
        // Works are counted for every corpus, while only charset-0 corpora are written below.
        ResultSet r = s.executeQuery("select corpus.id, count(distinct work.id) from corpus corpus, workpart work where work.is_work = 1 and work.corpus = corpus.id group by corpus.id");
        while ( r.next() ) {
            long id = r.getLong(1);
            int ct = r.getInt(2);
            numWorksMap.put(id, ct);
        }
        Map<Long,Integer> numAuthorsMap = new HashMap<Long,Integer>();
        r = s.executeQuery("select corpus.id, count(distinct aw.author_id) from corpus corpus, workpart work, authors_works aw where work.is_work = 1 and work.corpus = corpus.id and aw.work_id = work.id group by corpus.id");
        while ( r.next() ) {
            long id = r.getLong(1);
            int ct = r.getInt(2);
            numAuthorsMap.put(id, ct);
        }
        // numWords comes from the corpus row; numWordParts is summed from the works' cumulative
        // word-part counts.
        r = s.executeQuery("select id, tag, title, numWords from corpus where charset = 0");
        while ( r.next() ) {
            long id = r.getLong(1);
            String tag = r.getString(2);
            String title = r.getString(3);
            long numWords = r.getLong(4);
            long numWordParts = 0;
            // A written corpus must have works in corpusMap and entries in both count maps, or the
            // loop or the unboxing below throws NullPointerException.
            for ( long work : corpusMap.get(id) ) {
                WorkPartInfo workInfo = partInfoMap.get(work);
                numWordParts += workInfo.numWordPartsCum;
            }
            int numWorks = numWorksMap.get(id);
            int numAuthors = numAuthorsMap.get(id);

            x.print(id);
            x.print(tag);
            x.print(title);
            x.print(numWorks);
            x.print(numAuthors);
            x.print(numWords);
            x.print(numWordParts);
            x.println();
        }
        x.close();
    }

    private static void createAuthorsWorksTable()
        throws Exception
    {
        TableExporterImporter x = getTableExporterImporter("authors_works");
        // distinct keeps repeated pairs out of the output and out of authorMap; pairs are limited
        // to works in charset-0 corpora.
        ResultSet r = s.executeQuery("select distinct aw.author_id, aw.work_id from authors_works aw, workpart work, corpus corpus where aw.work_id = work.id and work.corpus = corpus.id and corpus.charset = 0");
        while ( r.next() ) {
            long author = r.getLong(1);
            long work = r.getLong(2);
            x.print(author);
            x.print(work);
            x.println();
            // authorMap, filled here, supplies the work lists for the author and author count
            // tables.
            List<Long> works = authorMap.get(author);
            if ( works == null ) {
                works = new ArrayList<Long>();
                authorMap.put(author, works);
            }
            works.add(work);
        }
        x.close();
    }

    private static void createAuthorTable()
        throws Exception
    {
        TableExporterImporter x = getTableExporterImporter("author");
        Map<Long,Integer> numWorksMap = new HashMap<Long,Integer>();
        // Works and corpora are counted over all authors_works rows, while the word sums below use
        // only the charset-0 works gathered in authorMap.
        ResultSet r = s.executeQuery("select aw.author_id, count(distinct aw.work_id) from authors_works aw group by aw.author_id");
        while ( r.next() ) {
            long id = r.getLong(1);
            int ct = r.getInt(2);
            numWorksMap.put(id, ct);
        }
        Map<Long,Integer> numCorporaMap = new HashMap<Long,Integer>();
        r = s.executeQuery("select aw.author_id, count(distinct work.corpus) from authors_works aw, workpart work where aw.work_id = work.id group by aw.author_id");
        while ( r.next() ) {
            long id = r.getLong(1);
            int ct = r.getInt(2);
            numCorporaMap.put(id, ct);
        }
        r = s.executeQuery("select distinct auth.id, auth.name_string, auth.birthYear, auth.deathYear from author auth, workpart work, corpus corpus, authors_works aw where auth.id = aw.author_id and aw.work_id = work.id and work.corpus = corpus.id and corpus.charset = 0");
        while ( r.next() ) {
            long id = r.getLong(1);
            String name = r.getString(2);
            // getInt returns 0 for a null birth or death year, so an unknown year is written as 0.
            int birthYear = r.getInt(3);
            int deathYear = r.getInt(4);
            long numWords = 0;
            long numWordParts = 0;
            // The author query uses the same join as createAuthorsWorksTable, so every author
            // returned here has an authorMap entry.
            for ( long work : authorMap.get(id) ) {
                WorkPartInfo workInfo = partInfoMap.get(work);
                numWords += workInfo.numWordsCum;
                numWordParts += workInfo.numWordPartsCum;
            }
            int numWorks = numWorksMap.get(id);
            int numCorpora = numCorporaMap.get(id);
            x.print(id);
            x.print(name);
            x.print(birthYear);
            x.print(deathYear);
            x.print(numWorks);
            x.print(numCorpora);
            x.print(numWords);
            x.print(numWordParts);
            x.println();
        }
        x.close();
    }

    private static void createSpellingTable()
        throws Exception
    {
        TableExporterImporter x = getTableExporterImporter("spelling");
        // Ids are handed out from 1 in query order to each new spelling; rows the, a, the, of give
        // the=1, a=2, of=3.
        ResultSet r = s.executeQuery("select spelling_string from lemmaposspellingcounts where kind = 0 and spelling_charset = 0");
        long id = 1;
        while ( r.next() ) {
            String spelling = r.getString(1);
            // Skips a spelling already given an id, so each string is written once.
            if ( spellingMap.get(spelling) != null )
                continue;
            // Length is the number of UTF-16 chars in the Java string.
            int length = spelling.length();
            x.print(id);
            x.print(spelling);
            x.print(length);
            x.println();
            spellingMap.put(spelling, id);
            ++id;
        }
        x.close();
    }

    private static void createWordFormCountTable()
        throws Exception
    {
        // Rows carry a node level: 0 for a whole corpus, 1 for a work, 2 for a single work part.
        TableExporterImporter x = getTableExporterImporter("wordformcount");

        for ( long corpus : corpusMap.keySet() ) {
            System.out.println("   Corpus " + corpus);
            // Add counts for entire corpus
            ResultSet r = s.executeQuery("select lemma, pos, spelling_string, freq from lemmaposspellingcounts where spelling_charset = 0 and kind = 0 and corpus = " + corpus);
            while ( r.next() ) {
                long lemma = r.getLong(1);
                long pos = r.getLong(2);
                String spellingString = r.getString(3);
                long spellingId = spellingMap.get(spellingString);
                long count = r.getLong(4);
                x.print(0); // node level
                x.print(corpus); 
                x.printNull(); // work
                x.printNull(); // work part
                x.print(lemma);
                x.print(pos);
                x.print(spellingId);
                x.print(count);
                x.print(0); // countNonCum
                x.println();
            }

            // Add counts for each work in corpus
            List<Long> corpusWorks = corpusMap.get(corpus);
            for ( long work : corpusWorks ) {
                System.out.println("      Work " + work);
                // Gather counts for work
                Map<Long,Map<WordForm,WordFormCount>> countMap = new HashMap<Long,Map<WordForm,WordFormCount>>();
                r = s.executeQuery("select workPart, lemma, pos, spelling_string, freq from lemmaposspellingcounts where spelling_charset = 0 and kind=2 and work = " + work);
                while ( r.next() ) {
                    long id = r.getLong(1);
                    long lemma = r.getLong(2);
                    long pos = r.getLong(3);
                    String spellingString = r.getString(4);
                    long spellingId = spellingMap.get(spellingString);
                    long count = r.getLong(5);
                    Map<WordForm,WordFormCount> wordFormMap = countMap.get(id);
                    if ( wordFormMap == null ) {
                        wordFormMap = new HashMap<WordForm,WordFormCount>();
                        countMap.put(id, wordFormMap);
                    }
                    WordForm wordForm = new WordForm(lemma, pos, spellingId);
                    // Kind 2 rows give the part's own count; countCum starts at 0 and is filled by
                    // the walk below, and a repeated part and form keeps the later row through
                    // put.
                    WordFormCount wordFormCount = new WordFormCount(0, count);
                    wordFormMap.put(wordForm, wordFormCount);
                }
                // Add each part's own counts to the cumulative counts of the part and all its ancestors
                List<Long> partIds = new ArrayList<Long>(countMap.keySet());
                for ( long id : partIds ) {
                    Map<WordForm,WordFormCount> wordFormMap = countMap.get(id);
                    List<WordForm> wordForms = new ArrayList<WordForm>(wordFormMap.keySet());
                    for ( WordForm wordForm : wordForms ) {
                        WordFormCount wordFormCount = wordFormMap.get(wordForm);
                        long countNonCum = wordFormCount.countNonCum;
                        // The walk starts at the part itself, so its own count enters its own
                        // cumulative total; a scene count of 3 adds 3 to the scene, its chapter
                        // and its work, then stops at parent -1.
                        long ancestor = id;
                        while ( ancestor != -1 ) {
                            Map<WordForm,WordFormCount> ancestorWordFormMap = countMap.get(ancestor);
                            if ( ancestorWordFormMap == null ) {
                                // Ancestors with no kind 2 rows of their own get entries here,
                                // with countNonCum staying 0.
                                ancestorWordFormMap = new HashMap<WordForm,WordFormCount>();
                                countMap.put(ancestor, ancestorWordFormMap);
                            }
                            WordFormCount ancestorWordFormCount = ancestorWordFormMap.get(wordForm);
                            if ( ancestorWordFormCount == null ) {
                                ancestorWordFormCount = new WordFormCount(0, 0);
                                ancestorWordFormMap.put(wordForm, ancestorWordFormCount);
                            }
                            ancestorWordFormCount.countCum += countNonCum;
                            // Every ancestor reached must be in partInfoMap, or this lookup yields
                            // null and the walk throws.
                            WorkPartInfo partInfo = partInfoMap.get(ancestor);
                            ancestor = partInfo.parent;
                        }
                    }
                }
                // Write counts in file
                for ( long id : countMap.keySet() ) {
                    Map<WordForm,WordFormCount> wordFormMap = countMap.get(id);
                    for ( WordForm wordForm : wordFormMap.keySet() ) {
                        WordFormCount wordFormCount = wordFormMap.get(wordForm);
                        // The work node gets an extra level-1 row with a null work part, on top of
                        // its level-2 row written below.
                        if ( id == work ) {
                            x.print(1); // node level
                            x.print(corpus);
                            x.print(work);
                            x.printNull(); // work part
                            x.print(wordForm.lemma);
                            x.print(wordForm.pos);
                            x.print(wordForm.spelling);
                            x.print(wordFormCount.countCum);
                            x.print(wordFormCount.countNonCum);
                            x.println();
                        }
                        x.print(2); // node level
                        x.print(corpus);
                        x.print(work);
                        x.print(id);
                        x.print(wordForm.lemma);
                        x.print(wordForm.pos);
                        x.print(wordForm.spelling);
                        x.print(wordFormCount.countCum);
                        x.print(wordFormCount.countNonCum);
                        x.println();
                    }
                }
            }
        }

        x.close();
    }

    private static void createAuthorCountTable()
        throws Exception
    {
        TableExporterImporter x = getTableExporterImporter("authorcount");
        for ( long author : authorMap.keySet() ) {
            Map<WordForm,WordFormCount> map = new HashMap<WordForm,WordFormCount>();
            for ( long work : authorMap.get(author) ) {
                // Sums the charset 0 kind 1 rows of all the author's works into one total per word form.
                // countNonCum is not used here.
                String whereClause = "spelling_charset = 0 and kind = 1 and work = " + work;
                // One query per work, repeated for each author of that work.
                ResultSet r = s.executeQuery("select lemma, pos, spelling_string, freq from lemmaposspellingcounts where " + whereClause);
                while ( r.next() ) {
                    long lemma = r.getLong(1);
                    long pos = r.getLong(2);
                    String spellingString = r.getString(3);
                    long spellingId = spellingMap.get(spellingString);
                    long count = r.getLong(4);
                    WordForm wf = new WordForm(lemma, pos, spellingId);
                    WordFormCount counter = map.get(wf);
                    if ( counter == null ) {
                        counter = new WordFormCount(0, 0);
                        map.put(wf, counter);
                    }
                    counter.countCum += count;
                }
            }
            for ( WordForm wf : map.keySet() ) {
                WordFormCount counter = map.get(wf);
                x.print(author);
                x.print(wf.lemma);
                x.print(wf.pos);
                x.print(wf.spelling);
                x.print(counter.countCum);
                x.println();
            }
        }

        x.close();
    }

    /**
     * Registers a new punctuation string: strips the first slash and sets lineBreak when one is
     * present, then writes only id and cleaned text.
     */
    private static void newPunc(String punc, long id, TableExporterImporter x)
    {
        PuncInfo puncInfo = new PuncInfo();
        puncInfo.id = id;
        puncInfo.text = punc;
        puncInfo.lineBreak = 0;
        // Only the first slash is removed; "./" becomes "." and "a/b/" becomes "ab/", both with
        // lineBreak 1.
        int k = punc.indexOf("/");
        if ( k >= 0 ) {
            puncInfo.text = punc.substring(0, k) + punc.substring(k+1);
            puncInfo.lineBreak = 1;
        }
        x.print(id);
        x.print(puncInfo.text);
        x.println();
        // Stored under the raw string so word rows, which hold the raw value, find it.
        puncMap.put(punc, puncInfo);
    }

    private static void createPuncTable()
        throws Exception
    {
        TableExporterImporter x = getTableExporterImporter("punc");
        // Ids start at 1 and follow first appearance while walking corpora, works and parts in map
        // order, checking puncBefore before puncAfter in each word.
        long id = 1;
        for ( long corpus : corpusMap.keySet() ) {
            for ( long work : corpusMap.get(corpus) ) {
                for ( long workPart : workMap.get(work) ) {
                    ResultSet r = s.executeQuery("select puncBefore, puncAfter from word where workPart = " + workPart);
                    while ( r.next() ) {
                        String puncBeforeText = r.getString(1);
                        if ( puncMap.get(puncBeforeText) == null ) {
                            newPunc(puncBeforeText, id, x);
                            ++id;
                        }
                        String puncAfterText = r.getString(2);
                        if ( puncMap.get(puncAfterText) == null ) {
                            newPunc(puncAfterText, id, x);
                            ++id;
                        }
                    }
                }
            }
        }
        x.close();
    }

    /**
     * Emits one row per word part, so a word split into three parts yields three rows sharing its
     * tag, punctuation and ordinals.
     */
    private static void createWordTable()
        throws Exception
    {
        TableExporterImporter x = getTableExporterImporter("word");

        // Load lemPos map
        Map<Long,LemPos> lemPosMap = new HashMap<Long,LemPos>();
        // Loads the entire lempos table, with no charset filter, before any word is read.
        ResultSet r = s.executeQuery("select id, lemma, pos from lempos");
        while ( r.next() ) {
            long id = r.getLong(1);
            long lemma = r.getLong(2);
            long pos = r.getLong(3);
            lemPosMap.put(id, new LemPos(lemma, pos));
        }

        // Write wordparts for every word in every workpart
        for ( long corpus : corpusMap.keySet() ) {
            System.out.println("   Corpus " + corpus);
            for ( long work : corpusMap.get(corpus) ) {
                System.out.println("      Work " + work);
                for ( long workPart : workMap.get(work) ) {
                    Map<Long,Integer> numPartsMap = new HashMap<Long,Integer>();
                    // Number of wordpart rows for each word in this part, written as numWordParts.
                    r = s.executeQuery("select w.id, count(p.word) from word w, wordpart p where w.workPart = " + workPart + " and p.word = w.id group by p.word");
                    while ( r.next() ) {
                        long id = r.getLong(1);
                        int numParts = r.getInt(2);
                        numPartsMap.put(id, numParts);
                    }
                    r = s.executeQuery("select w.id, w.tag, p.lemPos, w.spelling_string, w.puncBefore, w.puncAfter, p.partIndex, w.workOrdinal, w.colocationOrdinal from word w, wordpart p where w.workPart = " + workPart + " and p.word = w.id");
                    while ( r.next() ) {
                        long id = r.getLong(1);
                        String tag = r.getString(2);
                        long lemPosId = r.getLong(3);
                        LemPos lemPos = lemPosMap.get(lemPosId);
                        String spelling = r.getString(4);
                        // Kept as Long so a missing spelling can be reported instead of throwing;
                        // the dollar signs show any leading or trailing whitespace before the run
                        // exits with status 1.
                        Long spellingId = spellingMap.get(spelling);
                        if ( spellingId == null ) {
                            System.out.println("Bad spelling");
                            System.out.println("   word id = " + id);
                            System.out.println("   word tag = " + tag);
                            System.out.println("   spelling = $" + spelling + "$");
                            System.exit(1);
                        }
                        String puncBefore = r.getString(5);
                        PuncInfo puncInfo = puncMap.get(puncBefore);
                        long puncBeforeId = puncInfo.id;
                        String puncAfter = r.getString(6);
                        puncInfo = puncMap.get(puncAfter);
                        long puncAfterId = puncInfo.id;
                        // The line-break flag is taken from the punctuation after the word only.
                        int lineBreak = puncInfo.lineBreak;
                        // The count query uses the same join, so every word returned here has an
                        // entry.
                        int numWordParts = numPartsMap.get(id);
                        int wordPartIndex = r.getInt(7);
                        long workOrdinal = r.getLong(8);
                        long colOrdinal = r.getLong(9);
                        x.print(tag);
                        x.print(corpus);
                        x.print(work);
                        x.print(workPart);
                        x.print(lemPos.lemma);
                        x.print(lemPos.pos);
                        x.print(spellingId);
                        x.print(puncBeforeId);
                        x.print(puncAfterId);
                        x.print(lineBreak);
                        x.print(numWordParts);
                        x.print(wordPartIndex);
                        x.print(workOrdinal);
                        x.print(colOrdinal);
                        x.println();
                    }
                }
            }
        }

        x.close();
    }

    public static void convert(String[] args)
        throws Exception
    {
        // Exactly one argument, the path of the properties file, is required.
        if ( args.length != 1 ) {
            System.out.println("Usage: ConvertWordHoardDatabase params");
            System.exit(1);
        }

        init(args[0]);

        // Converts tables in the following order
        createWordClassTable();
        createPosTable();
        createLemmaTable();
        // Must run before all later steps, which read partInfoMap, corpusMap or workMap.
        createWorkPartTable();
        createAncestorOfTable();
        createCorpusTable();
        // Fills authorMap, which the author and author count tables read.
        createAuthorsWorksTable();
        createAuthorTable();
        // Must precede the count and word tables, which look up spelling ids.
        createSpellingTable();
        createWordFormCountTable();
        createAuthorCountTable();
        // Fills puncMap, which the word table needs for every punctuation lookup.
        createPuncTable();
        createWordTable();
    }

    public static void main(String[] args)
    {
        // Any failure prints its stack trace and exits with status 1.
        try {
            convert(args);
        }
        catch ( Exception e ) {
            e.printStackTrace();
            System.exit(1);
        }
    }

    private ConvertWordHoardDatabase()
    {
        // Throws so the class is never instantiated, not even through reflection.
        throw new UnsupportedOperationException();
    }
}
