package edu.melvatix.at.monk.model;

import edu.melvatix.at.utils.Compare;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Model object representing a word.
 */

public class Word extends TaggedObject implements Comparable<Word> {

    /** Sort options */
    public static enum SortOption {
        /** Sort naturally */
        NATURAL,

        /** Sort by tag in ascending order. */
        TAG_ASCENDING,

        /** Sort by tag in descending order. */
        TAG_DESCENDING,

        /** Sort by corpus in ascending order. */
        CORPUS_ASCENDING,

        /** Sort by corpus in descending order. */
        CORPUS_DESCENDING,

        /** Sort by work in ascending order. */
        WORK_ASCENDING,

        /** Sort by work in descending order. */
        WORK_DESCENDING,

        /** Sort by work part in ascending order. */
        WORK_PART_ASCENDING,

        /** Sort by work part in descending order. */
        WORK_PART_DESCENDING,

        /** Sort by lemma in ascending order. */
        LEMMA_ASCENDING,

        /** Sort by lemma in descending order. */
        LEMMA_DESCENDING,

        /** Sort by part of speech in ascending order. */
        POS_ASCENDING,

        /** Sort by part of speech in descending order. */
        POS_DESCENDING,

        /** Sort by spelling in ascending order. */
        SPELLING_ASCENDING,

        /** Sort by spelling in descending order. */
        SPELLING_DESCENDING,

        /** Sort by number of word parts in ascending order. */
        NUM_WORD_PARTS_ASCENDING,

        /** Sort by number of word parts in descending order. */
        NUM_WORD_PARTS_DESCENDING,

        /** Sort by work ordinal in ascending order. */
        WORK_ORDINAL_ASCENDING,

        /** Sort by work ordinal in descending order. */
        WORK_ORDINAL_DESCENDING,

        /** Sort by collocation ordinal in ascending order. */
        COLOCATION_ORDINAL_ASCENDING,

        /** Sort by collocation ordinal in descending order. */
        COLOCATION_ORDINAL_DESCENDING
        }

    /**
     * The Comparator class is used to sort an array or a collection
     * of words according to one or more sort options.
     *
     * For example, to sort an array of Word objects by part of speech
     * and lemma in descending order, use this:
     *
     *   Word words[] = ...
     *   Arrays.sort(words, new Word.Comparator(POS_DESCENDING, LEMMA_DESCENDING));
     */

    public static class Comparator
        extends 		MultiColumnComparator
        implements 		java.util.Comparator<Word> {

        /** List of sort options */
        private SortOption sortOptions[];

        /**
         * Use a multi-column Comparator.
         * Set the sorting option column names.
         *
         * @param	sortOptions	comma-separated list of sort options
         */

        public Comparator(SortOption... sortOptions) {
            this.sortOptions = sortOptions;
        }

        /**
         * Compare two words according to sort options.
         */

        public int compare(Word w1, Word w2) {
            // Null options fall back to the natural order. An empty array reaches the same result
            // through the final tie-break.
            if (sortOptions == null) {
                return w1.compareTo(w2);
            }
            for (SortOption opt : sortOptions) {
                int diff = 0;
                switch (opt) {

                case NATURAL:
                    diff = w1.compareTo(w2);
                    break;
                case TAG_ASCENDING:
                    // Tags are ordered by Constants.COLLATOR rather than by String.compareTo, so
                    // tag order can differ from plain character order.
                    diff = Constants.COLLATOR.compare(w1.tag, w2.tag);
                    break;
                case TAG_DESCENDING:
                    // Each descending option negates its ascending comparison, so both directions
                    // stay exact mirrors of each other.
                    diff = -Constants.COLLATOR.compare(w1.tag, w2.tag);
                    break;
                case CORPUS_ASCENDING:
                    diff = w1.corpus.compareTo(w2.corpus);
                    break;
                case CORPUS_DESCENDING:
                    diff = -w1.corpus.compareTo(w2.corpus);
                    break;
                case WORK_ASCENDING:
                    diff = w1.work.compareTo(w2.work);
                    break;
                case WORK_DESCENDING:
                    diff = -w1.work.compareTo(w2.work);
                    break;
                case WORK_PART_ASCENDING:
                    diff = w1.workPart.compareTo(w2.workPart);
                    break;
                case WORK_PART_DESCENDING:
                    diff = -w1.workPart.compareTo(w2.workPart);
                    break;
                case LEMMA_ASCENDING:
                    // This reads word part 0 of each word, so only the first part's lemma takes
                    // part in the sort.
                    diff = w1.getFirstLemma().compareTo(w2.getFirstLemma());
                    break;
                case LEMMA_DESCENDING:
                    diff = -w1.getFirstLemma().compareTo(w2.getFirstLemma());
                    break;
                case POS_ASCENDING:
                    diff = w1.getFirstPos().compareTo(w2.getFirstPos());
                    break;
                case POS_DESCENDING:
                    diff = -w1.getFirstPos().compareTo(w2.getFirstPos());
                    break;
                case SPELLING_ASCENDING:
                    diff = w1.spelling.compareTo(w2.spelling);
                    break;
                case SPELLING_DESCENDING:
                    diff = -w1.spelling.compareTo(w2.spelling);
                    break;
                case NUM_WORD_PARTS_ASCENDING:
                    diff = Compare.compare(w1.numWordParts, w2.numWordParts);
                    break;
                case NUM_WORD_PARTS_DESCENDING:
                    diff = -Compare.compare(w1.numWordParts, w2.numWordParts);
                    break;
                case WORK_ORDINAL_ASCENDING:
                    diff = Compare.compare(w1.workOrdinal, w2.workOrdinal);
                    break;
                case WORK_ORDINAL_DESCENDING:
                    diff = -Compare.compare(w1.workOrdinal, w2.workOrdinal);
                    break;
                case COLOCATION_ORDINAL_ASCENDING:
                    diff = Compare.compare(w1.colOrdinal, w2.colOrdinal);
                    break;
                case COLOCATION_ORDINAL_DESCENDING:
                    diff = -Compare.compare(w1.colOrdinal, w2.colOrdinal);
                    break;
                }
                if (diff != 0) {
                    return diff;
                }
            }
            // Words equal on every requested option are ordered by location, so the sort result
            // does not depend on input order. They still compare equal only when corpus, work and
            // work ordinal all match.
            return w1.compareTo(w2);
        }
    }

    /**
     *   Mapping of punctuation ids to strings.
     *   The final character of each stored punctuation
     *   string is dropped when the map is loaded.
     */

    private static Map<Integer,String> puncMap = new HashMap<Integer,String>();

    /** Corpus this word is in */
    private Corpus corpus;

    /** Work this word is in */
    private Work work;

    /** Work part this word is in */
    private WorkPart workPart;

    /** Word parts for this word */
    private WordPart[] wordParts;

    /** Spelling for this word */
    private Spelling spelling;

    /** ID of punctuation before this word */
    private int puncBeforeId;

    /** ID of punctuation after this word */
    private int puncAfterId;

    /** Flag to indicate if a line break follows this word */
    private boolean lineBreak;

    /** Number of parts for this word */
    private int numWordParts;

    /** Work ordinal number */
    private long workOrdinal;

    /** Collocate ordinal */
    private long colOrdinal;

    /** Hash code for this word */
    private int hashCode;

    /**
     * Initialize static data needed for words.
     * Prefetch the punctuation table into a global map.
     *
     * @param	statement	SQL statement
     * @throws	ModelException	if an error occurs
     */

    static void init1(Statement statement) throws ModelException {
        try {
            ResultSet r = statement.executeQuery("select id, str from punc");
            while (r.next()) {
                int id = r.getInt(1);
                String punc = r.getString(2);
                int len = punc.length();
                // The final character of every stored string is dropped. Each str value must
                // therefore be at least one character long. An empty or null value throws a
                // runtime exception, which this SQLException handler does not catch.
                punc = punc.substring(0, len - 1);
                // If an id appears more than once, the later row replaces the earlier one.
                puncMap.put(id, punc);
            }
        } catch (SQLException e) {
            throw new ModelException("Unable to initialize words", e);
        }
    }

    /**
     * Initialize static data needed for words. Null function.
     *
     * @param	statement	SQL statement
     */

    static void init2(Statement statement) {
    }

    /**
     * Initialize static data needed for words. Null function.
     *
     * @param	statement	SQL statement
     */

    static void init3(Statement statement) {
    }

    /**
     * Initialize static data needed for words. Null function.
     *
     * @param	statement	SQL statement
     */

    static void init4(Statement statement) {
    }

    /**
     * Initialize static data needed for words. Null function.
     *
     * @param	statement	SQL statement
     */

    static void init5(Statement statement) {
    }

    /**
     * Find words that satisfy a search criterion.
     *
     * @param criteria search criteria to use
     * @return collection of words that satisfy the criteria
     * @throws ModelException if an error occurs
     */

    public static Collection<Word> find(
        SearchCriterion... criteria) throws ModelException {
        // Both overloads wrap their criteria and delegate, so the search logic lives only in
        // find(SearchCriteria).
        return find(new SearchCriteria(criteria));
    }

    /**
     * Find words that satisfy a search criterion.
     *
     * @param criteria search criteria to use
     * @return collection of words that satisfy the criteria
     * @throws ModelException if an error occurs
     */

    public static Collection<Word> find(
        Collection<SearchCriterion> criteria) throws ModelException {
        return find(new SearchCriteria(criteria));
    }

    /**
     * Find words that satisfy a search criterion.
     *
     * @param criteria search criteria to use
     * @return collection of words that satisfy the criteria
     * @throws ModelException if an error occurs
     */

    @UnitTestSearchMethod
    public static Collection<Word> find(
        SearchCriteria criteria) throws ModelException {
        Connection connection = null;
        ResultSet r = null;
        try {
            // The start time is set before a connection is taken, so the measured time includes
            // waiting for the pool. The end time is recorded only when the search succeeds.
            criteria.setStartTime();

            connection = ConnectionPool.getConnection();

            r = Searcher.search(connection, criteria, "Word");

            /*
             * Word table primary key is the tag which uniquely identifies
             *   a word.  A word can have 1 or more wordparts,
             *   so multiple records in this table refer to the same word,
             *   by this tag.  To simplify getting a complete word from the
             *   database, a map containing word objects, indexed by tag can
             *   be built up, until the complete word is available.  The
             *   WordPart objects for the parts of the word and attached to
             *   the Word objects themselves.
             */

            Map<String,Word> map = new HashMap<String,Word>();	/* Store words by tag */

            /* Retrieve the words */

            int ct = 0;
            while (r.next()) {
                // The cap counts result rows, not words. Each word part arrives as its own row, so
                // a search can hit this limit with fewer than 1,000,000 distinct words.
                if (++ct > 1000000) {
                    throw new ModelException("Search too big: more than 1,000,000 results from MySQL query");
                }
                String tag = r.getString("tag");
                // wasNull is checked before length(), so a SQL NULL tag is reported here and never
                // reaches the length() call.
                if (r.wasNull() || tag.length() == 0) {
                    throw new ModelException("Null or empty tag for word");
                }

                /* See if we already have the word for the tag */

                Word word = map.get(tag);

                /* If we need to store a new word do so */

                if (word == null) {

                    /* Get the corpus the word is in */

                    long corpusId = r.getLong("corpusId");
                    if (r.wasNull()) {
                        throw new ModelException("Null corpus id for word with tag: " + tag);
                    }
                    Corpus corpus = Corpus.get(corpusId);
                    if (corpus == null) {
                        throw new ModelException("Invalid corpus id for word with tag: " + tag);
                    }

                    /* Get the work the word is in */

                    long workId = r.getLong("workId");
                    if (r.wasNull()) {
                        throw new ModelException("Null work id for word with tag: " + tag);
                    }
                    Work work = Work.get(workId);
                    if (work == null) {
                        throw new ModelException("Invalid work id for word with tag: " + tag);
                    }

                    /* Get the work part the word is in */

                    long workPartId = r.getLong("workPartId");
                    if (r.wasNull()) {
                        throw new ModelException("Null work part id for word with tag: " + tag);
                    }
                    WorkPart workPart = WorkPart.get(workPartId);
                    if (workPart == null) {
                        throw new ModelException("Invalid work part id for word with tag: " + tag);
                    }

                    /* Get the spelling */

                    long spellingId = r.getLong("spellingId");
                    if (r.wasNull()) {
                        throw new ModelException("Null spelling id for word with tag: " + tag);
                    }
                    Spelling spelling = Spelling.get(spellingId);
                    if (spelling == null) {
                        throw new ModelException("Invalid spelling id for word with tag: " + tag);
                    }

                    /* Get the punctuation before and after the word */

                    int puncBeforeId = r.getInt("puncBeforeId");
                    if (r.wasNull()) {
                        throw new ModelException("Null puncBefore id for word with tag: " + tag);
                    }
                    String puncBefore = puncMap.get(puncBeforeId);
                    if (puncBefore == null) {
                        throw new ModelException("Invalid puncBefore id for word with tag: " + tag);
                    }
                    int puncAfterId = r.getInt("puncAfterId");
                    if (r.wasNull()) {
                        throw new ModelException("Null puncAfter id for word with tag: " + tag);
                    }
                    String puncAfter = puncMap.get(puncAfterId);
                    if (puncAfter == null) {
                        throw new ModelException("Invalid puncAfter id for word with tag: " + tag);
                    }

                    /* Get the line break value */

                    int lineBreak = r.getInt("lineBreak");
                    if (r.wasNull()) {
                        throw new ModelException("Null lineBreak for word with tag: " + tag);
                    }

                    /* Get the number of parts for the word */

                    int numWordParts = r.getInt("numWordParts");
                    if (r.wasNull()) {
                        throw new ModelException("Null numWordParts for word with tag: " + tag);
                    }
                    // The value sizes the wordParts array in the constructor, so only 1 through 4
                    // parts are accepted. Widening this range changes how large that array can be.
                    if (numWordParts <= 0 || numWordParts >= 5) {
                        throw new ModelException("Invalid numWordParts for word with tag: " + tag);
                    }

                    /* Get the work ordinal number */

                    long workOrdinal = r.getLong("workOrdinal");
                    if (r.wasNull()) {
                        throw new ModelException("Null workOrdinal for word with tag: " + tag);
                    }

                    /* Get the collocation ordinal number */

                    long colOrdinal = r.getLong("colOrdinal");
                    if (r.wasNull()) {
                        throw new ModelException("Null colOrdinal for word with tag: " + tag);
                    }

                    /* Make the word object and store it */

                    word = new Word(
                        tag, corpus, work, workPart,
                        spelling, puncBeforeId, puncAfterId, lineBreak, numWordParts,
                        workOrdinal, colOrdinal);
                    map.put(tag, word);
                }

                /* Get the word part index, lemma id, and pos id */

                int wordPartIndex = r.getInt("wordPartIndex");
                if (r.wasNull()) {
                    throw new ModelException("Null wordPartIndex for word with tag: " + tag);
                }
                long lemmaId = r.getLong("lemmaId");
                if (r.wasNull()) {
                    throw new ModelException("Null lemma id for word with tag: " + tag);
                }
                Lemma lemma = Lemma.get(lemmaId);
                if (lemma == null) {
                    throw new ModelException("Invalid lemma id for word with tag: " + tag);
                }
                long posId = r.getLong("posId");
                if (r.wasNull()) {
                    throw new ModelException("Null pos id for word with tag: " + tag);
                }
                Pos pos = Pos.get(posId);
                if (pos == null) {
                    throw new ModelException("Invalid pos id for word with tag: " + tag);
                }

                /* Make a word part object from the lemma and pos and store it in the word */

                word.wordParts[wordPartIndex] = new WordPart(word, lemma, pos);
            }

            /*  Check for missing parts */

            Set<String> missingPartTags = new HashSet<String>();
            // A tag goes into the set once, however many of its slots are still null.
            // getFirstLemma and getFirstPos read slot 0, so every slot must be filled before
            // callers or the comparator use the word.
            for (Word word : map.values()) {
                for (WordPart wordPart : word.wordParts) {
                    if (wordPart == null) {
                        missingPartTags.add(word.tag);
                    }
                }
            }

            /* See if we have missing parts */

            int numMissingPartsFilledIn = 0;
            if (missingPartTags.size() > 0) {

                /*
                 * Some word parts were not returned by the search query.
                 * Fetch the missing parts directly from the word table,
                 * 100 tags at a time.
                 */

                String tags[] = missingPartTags.toArray(
                    new String[missingPartTags.size()]);
                int numTags = tags.length;

                /* Process the list of tags */

                for (int start = 0; start < numTags; ) {
                    // Tags are fetched in batches of at most 100 placeholders. For example, 250
                    // tags give batches [0,100), [100,200) and [200,250).
                    int end = Math.min(start + 100, numTags);
                    StringBuffer buf = new StringBuffer();
                    buf.append("select tag, wordPartIndex, lemma, pos ");
                    buf.append("from word ");
                    buf.append("where tag in (");
                    boolean first = true;
                    for (int j = start; j < end; j++) {
                        if (!first) {
                            buf.append(", ");
                        }
                        first = false;
                        buf.append("?");
                    }
                    buf.append(")");

                    /* Execute the query */

                    PreparedStatement statement = connection.prepareStatement(buf.toString());
                    // Closing the previous rows, and these rows later, closes their statements.
                    statement.closeOnCompletion();
                    ConnectionPool.close(r);
                    for (int j = start; j < end; j++) {
                        // JDBC parameters are 1-based and restart for each batch, hence the offset
                        // from start.
                        statement.setString(j - start + 1, tags[j]);
                    }
                    r = statement.executeQuery();

                    /* Retrieve the tags and word parts in question */

                    while (r.next()) {
                        String tag = r.getString(1);
                        if (r.wasNull() || tag.length() == 0) {
                            throw new ModelException("Unexpected null or empty tag for word");
                        }
                        int wordPartIndex = r.getInt(2);
                        if (r.wasNull()) {
                            throw new ModelException("Null wordPartIndex for word with tag: " + tag);
                        }
                        long lemmaId = r.getLong(3);
                        if (r.wasNull()) {
                            throw new ModelException("Null lemma id for word with tag: " + tag);
                        }
                        long posId = r.getLong(4);
                        if (r.wasNull()) {
                            throw new ModelException("Null pos id for word with tag: " + tag);
                        }

                        /* Get the word with that tag */

                        Word word = map.get(tag);
                        if (word == null) {
                            throw new ModelException("Unexpected missing word for tag: " + tag);
                        }
                        WordPart[] wordParts = word.wordParts;
                        // Only empty slots are filled, and a part the search already supplied is
                        // kept. The counter therefore counts only parts added here, not every row
                        // this query returns.
                        if (wordParts[wordPartIndex] == null) {
                            Lemma lemma = Lemma.get(lemmaId);
                            if (lemma == null) {
                                throw new ModelException("Invalid lemma id for word with tag: " + tag);
                            }
                            Pos pos = Pos.get(posId);
                            if (pos == null) {
                                throw new ModelException("Invalid pos id for word with tag: " + tag);
                            }

                            /* Store the missing part */

                            wordParts[wordPartIndex] = new WordPart(word, lemma, pos);
                            ++numMissingPartsFilledIn;
                        }
                    }
                    // The loop header has no increment. Without this line the same batch would
                    // repeat forever.
                    start = end;
                }
            }

            /* Done.  Return collection of matching words. */

            Collection<Word> result = map.values();
            // A note is added only when parts were filled in. It uses "part" for exactly one and
            // "parts" otherwise.
            if (numMissingPartsFilledIn > 0) {
                List<String> notes = criteria.getNotes();
                String partWord = (numMissingPartsFilledIn == 1 ? "part" : "parts");
                notes.add("Filled in " + numMissingPartsFilledIn +
                    " missing word " + partWord);
            }
            criteria.setEndTime();
            return result;
        }
        catch (Exception e) {
            throw new ModelException("Unable to execute search", e);
        }
        finally {
            ConnectionPool.close(r);
            // connection stays null if getConnection threw, so the release runs only for a
            // connection that was actually obtained, on success and failure alike.
            if (connection != null) {
                ConnectionPool.releaseConnection(connection);
            }
        }
    }

    /**
     * Get a word given its tag.
     *
     * @param	tag		word tag (identifier)
     * @return	word with that tag or null if none is found
     * @throws	ModelException	if an error occurs
     */

    public static Word get(
        String tag) throws ModelException {
        try {
            Collection<Word> words = find(new SearchCriteria(new WordTagCriterion(tag)));
            if (words.size() == 0) {
                return null;
            }
            // When several words come back, which one is returned follows the HashMap order of the
            // result.
            return words.iterator().next();
        }
        catch (Exception e) {
            // A ModelException from find is wrapped again, so its message appears only in the
            // cause chain.
            throw new ModelException("Could not get word", e);
        }
    }

    /**
     * Sort an array of words according to a list of
     * sort options.
     *
     * @param	array	array of words to sort
     * @param	options	list of sort options
     */

    public static void sort(Word array[], SortOption... options) {
        Comparator comparator = new Comparator(options);
        Arrays.sort(array, comparator);
    }

    /**
     * Sort a collection of words according to a list of
     * sort options.
     *
     * @param	collection	collection of words to sort
     * @param	options		list of sort options
     */

     public static Word[] sort(Collection<Word> collection, SortOption... options) {
       // The words are sorted in a new array. The collection itself is left in its original order.
       Word array[] = collection.toArray(new Word[collection.size()]);
       sort(array, options);
       return array;
    }

    /**
     * Constructor for a single word.
     *
     * @param	tag				unique identifier
     * @param	corpus			Corpus
     * @param	work			Work
     * @param	workPart		WorkPart
     * @param	spelling		Spelling
     * @param	puncBeforeId	punctuation before this
     * @param	puncAfterId		punctuation after this
     * @param	lineBreak		1 if line break after the word
     * @param	numWordParts	number of parts for this word
     * @param	workOrdinal 	position in work
     * @param	colOrdinal 		collocation ordinal
     */

    private Word(String tag, Corpus corpus, Work work, WorkPart workPart,
    		Spelling spelling, int puncBeforeId, int puncAfterId,
    		int lineBreak, int numWordParts, long workOrdinal, long colOrdinal) {
    	super(-1L, tag);
    	this.corpus = corpus;
    	this.work = work;
    	this.workPart = workPart;
    	// The array starts with all slots null. find fills them from the query rows and, if
    	// needed, from the follow-up lookup.
    	wordParts = new WordPart[numWordParts];
    	this.spelling = spelling;
    	this.puncBeforeId = puncBeforeId;
    	this.puncAfterId = puncAfterId;
    	// Only the exact value 1 counts as a line break. Every other value means no break.
    	this.lineBreak = (lineBreak == 1);
    	this.numWordParts = numWordParts;
    	this.workOrdinal = workOrdinal;
    	this.colOrdinal = colOrdinal;
    	// The hash is computed once from the tag, matching equals, which compares only tags.
    	this.hashCode = tag.hashCode();
    }

    /** Get the corpus this word is in */

    public Corpus getCorpus() {
    	return corpus;
    }

    /** Get the work this word is in */

    public Work getWork() {
    	return work;
    }

    /** Get the work part this word is in */

    public WorkPart getWorkPart() {
    	return workPart;
    }

    /** Get the word parts array that makes up this word */

    public WordPart[] getWordParts() {
    	// This returns the word's own array, so a caller who changes its elements changes this
    	// word.
    	return wordParts;
    }

    /** Get the lemma for the first word part */

    public Lemma getFirstLemma() {
    	return wordParts[0].getLemma();
    }

    /** Get the pos for the first word part */

    public Pos getFirstPos() {
    	return wordParts[0].getPos();
    }

    /** Get the spelling for this word */

    public Spelling getSpelling() {
    	return spelling;
    }

    /** Get the punctuation before this word */

    public String getPuncBefore() {
    	// The lookup goes through the static map loaded by init1. find has already rejected ids
    	// missing from that map, so words it builds return a non-null string.
    	return puncMap.get(puncBeforeId);
    }

    /** Get the punctuation after this word */

    public String getPuncAfter() {
    	return puncMap.get(puncAfterId);
    }

    /** Get the line break flag */

    public boolean getLineBreak() {
    	return lineBreak;
    }

    /** Get the number of word parts for this word */

    public int getNumWordParts() {
    	return numWordParts;
    }

    /** Get the work ordinal value for this word */

    public long getWorkOrdinal() {
    	return workOrdinal;
    }

    /** Get the collocation ordinal value for this word */

    public long getColOrdinal() {
    	return colOrdinal;
    }

    /**
     * Format a sequence of one or more words as a string.
     *
     * @param	words	sequence of words to format
     * @return	if one word, it's spelling;
     *			otherwise, all words concatenated with punctuation and spaces
     */

    public static String formatAsString(Word... words) {
        // Punctuation is written only between words. The first word's preceding punctuation and
        // the last word's following punctuation are left out, and " / " marks a line break only
        // between two words. For example, three words give s1 after1 before2 s2 after2 before3 s3.
        // An empty argument returns "".
        int len = words.length;
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < len; i++) {
            Word word = words[i];
            if (i > 0) {
                buf.append(word.getPuncBefore());
            }
            buf.append(word.spelling.getTag());
            if (i < len - 1) {
                buf.append(word.getPuncAfter());
                if (word.lineBreak) {
                    buf.append(" / ");
                }
            }
        }
        return buf.toString();
    }

    /**
     * Compare two words for equality.
     * Two words are equal if their tags match.
     */

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Word)) {
            return false;
        }
        Word other = (Word)obj;
        return tag.equals(other.tag);
    }

    /**
     * Get hash code for this word.
     */

    @Override
    public int hashCode() {
    	return hashCode;
    }

    /**
     * Compare with another word.
     * Natural sort order is by location
     * (corpus, work, and position in work).
     */

    public int compareTo(Word other) {

        /* Check the corpus */

    	int cmp = corpus.compareTo(other.corpus);
    	if (cmp != 0) {
    		return cmp;
    	}

    	/* Check the work */

    	cmp = work.compareTo(other.work);
    	if (cmp != 0) {
    		return cmp;
    	}

    	/* Check the work ordinal value */

    	return Compare.compare(workOrdinal, other.workOrdinal);
    }
}
