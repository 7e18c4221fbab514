/*
 * Loads parts of speech from the pos table in a fixed sequence of steps. init1 reads the rows,
 * builds each instance and resolves its category tags through each category class's getInit. init2
 * swaps stored word class ids for objects, init3 fills the sorted collection, and init5 makes that
 * collection and the eight category collections read-only. The static maps serve lookups, find and
 * the constructor, which rejects duplicate ids and tags. find maps each posId returned by Searcher
 * back to a loaded instance, and sort orders arrays with Comparator.
 */
package edu.melvatix.at.monk.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * A part of speech. Parts of speech are loaded once by init1 through init5, called in that order,
 * and are then kept in static maps keyed by database id and by tag. Loading a part of speech also
 * registers its part of speech categories.
 */
public class Pos extends CoreObject
    implements Feature, Comparable<Pos>
{
    public enum SortOption {
        NATURAL,                 // Natural order
        TAG_ASCENDING,           // Tag ascending
        TAG_DESCENDING,          // Tag descending
        WORD_CLASS_ASCENDING,    // Word class ascending
        WORD_CLASS_DESCENDING,   // Word class descending
    };
    /**
     * Applies the sort options in the given order, and the first non-zero result decides. Ties
     * fall back to natural tag order.
     */
    public static class Comparator
        extends MultiColumnComparator
        implements java.util.Comparator<Pos>
    {
        /**
         * Null only when null is passed explicitly. An empty array skips the loop, so natural
         * order alone decides.
         */
        private SortOption[] sortOptions;
        public Comparator(SortOption... sortOptions) {
            this.sortOptions = sortOptions;
        }
        @Override
        public int compare(Pos p1, Pos p2) {
            if (sortOptions == null) return p1.compareTo(p2);
            for (SortOption opt : sortOptions) {
                int k = 0;
                // Example: with WORD_CLASS_ASCENDING then TAG_DESCENDING, two parts of speech in
                // the same word class tie on the first option, so the second puts them in reverse
                // tag order.
                switch (opt) {
                case NATURAL:
                    k = p1.compareTo(p2);
                    break;
                case TAG_ASCENDING:
                    k = p1.compareTo(p2);
                    break;
                case TAG_DESCENDING:
                    k = -p1.compareTo(p2);
                    break;
                // Both word class options read the wordClass field, which is null until init2
                // runs, so sorting with them earlier throws NullPointerException.
                case WORD_CLASS_ASCENDING:
                    k = p1.wordClass.compareTo(p2.wordClass);
                    break;
                case WORD_CLASS_DESCENDING:
                    k = -p1.wordClass.compareTo(p2.wordClass);
                    break;
                }
                if (k != 0) return k;
            }
            // Reached when every option ties. Because compareTo returns 0 only for identical tags,
            // the result is 0 only for the same tag.
            return p1.compareTo(p2);
        }
    }

    /**
     * The constructor fills idMap and tagMap. init3 fills allPos, and init5 makes it read-only.
     */
    static Map<Long, Pos> idMap = new HashMap<Long, Pos>();
    static Map<String, Pos> tagMap = new HashMap<String, Pos>();
    static Collection<Pos> allPos = new TreeSet<Pos>();

    /**
     * Holds the raw id from the row until init2 turns it into wordClass.
     */
    private long wordClassId;
    private WordClass wordClass;
    private SyntaxCategory syntaxCategory;
    /**
     * Category fields point to the shared instance that getInit keeps per tag, so parts of speech
     * with the same category tag hold the same object.
     */
    private TenseCategory tenseCategory;
    private MoodCategory moodCategory;
    private CaseCategory caseCategory;
    private PersonCategory personCategory;
    private NumberCategory numberCategory;
    private DegreeCategory degreeCategory;
    private NegativeCategory negativeCategory;

    /**
     * Reads every part of speech row. A null category column leaves that category null.
     */
    static void init1(Statement s)
        throws ModelException
    {
        try {
            // The numeric column indexes below follow the order of this select list, so reordering
            // the list means changing every getLong and getString index.
            ResultSet r = s.executeQuery
                ("select id, tag, wordClass, syntax, tense, mood, xcase, person, " +
                 "number, degree, negative from pos");
            while (r.next()) {
                long id = r.getLong(1);
                // wasNull must come right after getLong, because getLong returns 0 for SQL NULL
                // and 0 alone cannot tell the two apart.
                if (r.wasNull()) throw new ModelException
                    ("Null id for pos");
                String tag = r.getString(2);
                if (tag == null || tag.length() == 0) throw new ModelException
                    ("Null or empty tag for pos with id " + id);
                long wordClassId = r.getLong(3);
                if (r.wasNull()) throw new ModelException
                    ("Null word class id for pos with id " + id);
                // The constructor registers the instance in idMap and tagMap and throws on a
                // duplicate id or tag.
                Pos pos = new Pos(id, tag, wordClassId);
                String cat = r.getString(4);
                if (cat != null) pos.syntaxCategory = SyntaxCategory.getInit(cat);
                cat = r.getString(5);
                if (cat != null) pos.tenseCategory = TenseCategory.getInit(cat);
                cat = r.getString(6);
                if (cat != null) pos.moodCategory = MoodCategory.getInit(cat);
                cat = r.getString(7);
                if (cat != null) pos.caseCategory = CaseCategory.getInit(cat);
                cat = r.getString(8);
                if (cat != null) pos.personCategory = PersonCategory.getInit(cat);
                cat = r.getString(9);
                if (cat != null) pos.numberCategory = NumberCategory.getInit(cat);
                cat = r.getString(10);
                if (cat != null) pos.degreeCategory = DegreeCategory.getInit(cat);
                cat = r.getString(11);
                if (cat != null) pos.negativeCategory = NegativeCategory.getInit(cat);
            }
        } catch (Exception e) {
            // Every exception is wrapped here, including the ModelExceptions thrown above, so
            // callers get this message with the specific cause nested.
            throw new ModelException("Unable to initialize parts of speech", e);
        }
    }
    /**
     * Resolves stored word class ids to objects, so word classes must already be loaded.
     */
    static void init2(Statement s) throws ModelException {
        // Stops at the first unknown word class id. Parts of speech visited before that keep their
        // resolved word class.
        for (Pos pos : idMap.values()) {
            pos.wordClass = WordClass.get(pos.wordClassId);
            if (pos.wordClass == null) throw new ModelException
                ("Bad word class id " + pos.wordClassId
                 + " for pos with id " + pos.id);
        }
    }
    static void init3(Statement s) {
        for (Pos pos : idMap.values()) {
            // allPos is a TreeSet ordered by compareTo, so getAll iterates in collator order of
            // tags. compareTo reads only tags, so this needs only init1 to have run.
            allPos.add(pos);
        }
    }
    static void init4(Statement s) {}
    /**
     * After this, getAll of parts of speech and of every category returns a read-only view.
     */
    static void init5(Statement s) {
        // Must run after every category has been created. Once wrapped, a later getInit for a new
        // tag would fail when its constructor adds to the read-only collection.
        allPos = Collections.unmodifiableCollection(allPos);
        SyntaxCategory.makeCollectionsUnmodifiable();
        TenseCategory.makeCollectionsUnmodifiable();
        MoodCategory.makeCollectionsUnmodifiable();
        CaseCategory.makeCollectionsUnmodifiable();
        PersonCategory.makeCollectionsUnmodifiable();
        NumberCategory.makeCollectionsUnmodifiable();
        DegreeCategory.makeCollectionsUnmodifiable();
        NegativeCategory.makeCollectionsUnmodifiable();
    }

    static Pos get(long id) {
        // Returns null for an id that init1 never loaded.
        return idMap.get(id);
    }

    public static Pos get(String tag) {
        return tagMap.get(tag);
    }

    public static Collection<Pos> getAll() {
        return allPos;
    }

    public static Collection<Pos> find(SearchCriterion... criteria)
        throws ModelException
    {
        return find(new SearchCriteria(criteria));
    }

    public static Collection<Pos> find(Collection<SearchCriterion> criteria)
        throws ModelException
    {
        return find(new SearchCriteria(criteria));
    }

    @UnitTestSearchMethod
    public static Collection<Pos> find(SearchCriteria criteria)
        throws ModelException
    {
        Connection connection = null;
        ResultSet r = null;
        try {
            criteria.setStartTime();
            connection = ConnectionPool.getConnection();
            r = Searcher.search(connection, criteria, "Pos");
            // A HashSet keeps each part of speech once even when the query returns it on several
            // rows, and the result has no defined order.
            Set<Pos> result = new HashSet<Pos>();
            int ct = 0;
            while (r.next()) {
                // Caps the rows read at 1,000,000 and throws once the next row would pass that
                // cap.
                if (++ct > 1000000) throw new ModelException
                    ("Search too big: more than 1,000,000 results from MySQL query");
                long posId = r.getLong("posId");
                Pos pos = get(posId);
                // An id with no loaded part of speech fails the whole search instead of being
                // skipped.
                if (pos == null) throw new ModelException
                    ("No pos with id: " + posId);
                result.add(pos);
            }
            // The end time is recorded only when the search succeeds.
            criteria.setEndTime();
            return result;
        } catch (SQLException e) {
            throw new ModelException("Unable to execute search", e);
        } finally {
            // Runs on success and on failure alike. connection is still null if getConnection
            // threw, so only a connection actually obtained is released.
            ConnectionPool.close(r);
            if (connection != null) ConnectionPool.releaseConnection(connection);
        }
    }

    /**
     * A part of speech is its own feature, so lemma and spelling are ignored.
     */
    static Pos getFeature(Lemma lemma, Pos pos, Spelling spelling) {
        return pos;
    }

    public static void sort(Pos[] array, SortOption... options) {
        Comparator comparator = new Comparator(options);
        Arrays.sort(array, comparator);
    }

    public static Pos[] sort(Collection<Pos> collection,
                             SortOption... options) {
        // Sorting works on this new array, so the order of the given collection is left unchanged.
        Pos[] array =
            collection.toArray(new Pos[collection.size()]);
        sort(array, options);
        return array;
    }

    private Pos(long id, String tag, long wordClassId)
        throws ModelException
    {
        super(id, tag);
        this.wordClassId = wordClassId;
        // Rejecting duplicates here keeps each id and each tag mapped to exactly one instance.
        if (idMap.get(id) != null) throw new ModelException
            ("Duplicate pos id " + id);
        idMap.put(id, this);
        if (tagMap.get(tag) != null) throw new ModelException
            ("Duplicate tag " + tag + " for pos with id " + id);
        tagMap.put(tag, this);
    }

    /**
     * Null until init2 has run.
     */
    public WordClass getWordClass() {
        return wordClass;
    }

    public SyntaxCategory getSyntaxCategory() {
        return syntaxCategory;
    }

    public TenseCategory getTenseCategory() {
        return tenseCategory;
    }

    public MoodCategory getMoodCategory() {
        return moodCategory;
    }

    public CaseCategory getCaseCategory() {
        return caseCategory;
    }

    public PersonCategory getPersonCategory() {
        return personCategory;
    }

    public NumberCategory getNumberCategory() {
        return numberCategory;
    }

    public DegreeCategory getDegreeCategory() {
        return degreeCategory;
    }

    public NegativeCategory getNegativeCategory() {
        return negativeCategory;
    }

    public FeatureKind getFeatureKind() {
        return FeatureKind.WORD_PART_FEATURE;
    }

    public int compareTo(Pos other) {
        // The collator decides first, and exact string order breaks its ties.
        int k = Constants.COLLATOR.compare(tag, other.tag);
        if (k != 0) return k;
        return tag.compareTo(other.tag);
    }
}
