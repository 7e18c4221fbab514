/*
 * Loads word spellings from the spelling table, keeps them in static lookup maps, and answers
 * lookups, searches and sorts over them. The init steps must run in order. init1 builds every
 * spelling, and the constructor registers each one by id and tag. init3 copies them into a sorted
 * set, and init5 makes that set read-only. find maps the ids that the database returns back
 * through idMap, so it only works after loading.
 */
package edu.melvatix.at.monk.model;

import edu.melvatix.at.utils.Compare;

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
 * A spelling: a word as it is written. Its tag is the spelling itself. Spellings are loaded once by
 * init1 through init5 and are then kept in static maps keyed by database id and by tag.
 */
public class Spelling extends CoreObject
    implements Feature, Comparable<Spelling>
{
    public enum SortOption {
        NATURAL,                 // Natural order
        SPELLING_ASCENDING,      // Spelling ascending
        SPELLING_DESCENDING,     // Spelling descending
        LENGTH_ASCENDING,        // Length ascending
        LENGTH_DESCENDING,       // Length descending
    };
    /**
     * Applies the sort options in the given order, and the first non-zero result decides. Ties
     * fall back to natural order.
     */
    public static class Comparator
        extends MultiColumnComparator
        implements java.util.Comparator<Spelling>
    {
        /**
         * A call with no options gives an empty array, which falls straight through to natural
         * order; null comes only from an explicit null argument.
         */
        private SortOption[] sortOptions;
        public Comparator(SortOption... sortOptions) {
            this.sortOptions = sortOptions;
        }
        @Override
        public int compare(Spelling s1, Spelling s2) {
            if (sortOptions == null) return s1.compareTo(s2);
            for (SortOption opt : sortOptions) {
                int k = 0;
                switch (opt) {
                case NATURAL:
                    k = s1.compareTo(s2);
                    break;
                case SPELLING_ASCENDING:
                    k = s1.compareTo(s2);
                    break;
                case SPELLING_DESCENDING:
                    k = -s1.compareTo(s2);
                    break;
                case LENGTH_ASCENDING:
                    // Uses the length field loaded from the database, not tag.length(), so the two
                    // can differ if the column disagrees with the text.
                    k = Compare.compare(s1.length, s2.length);
                    break;
                case LENGTH_DESCENDING:
                    k = -Compare.compare(s1.length, s2.length);
                    break;
                }
                if (k != 0) return k;
            }
            return s1.compareTo(s2);
        }
    }

    /**
     * The constructor fills idMap and tagMap. init3 fills allSpellings, and init5 makes it
     * read-only.
     */
    static Map<Long, Spelling> idMap = new HashMap<Long, Spelling>();
    static Map<String, Spelling> tagMap = new HashMap<String, Spelling>();
    static Collection<Spelling> allSpellings = new TreeSet<Spelling>();

    /**
     * Taken from the length column as stored; nothing checks it against the tag.
     */
    private int length;

    static void init1(Statement s)
        throws ModelException
    {
        // Any failure is wrapped in one ModelException, including duplicate errors thrown by the
        // constructor.
        try {
            ResultSet r = s.executeQuery
                ("select id, spelling, length from spelling");
            while (r.next()) {
                long id = r.getLong(1);
                if (r.wasNull()) throw new ModelException
                    ("Null id for spelling");
                String tag = r.getString(2);
                if (tag == null || tag.length() == 0) throw new ModelException
                    ("Null or empty spelling with id " + id);
                int length = r.getInt(3);
                if (r.wasNull()) throw new ModelException
                    ("Null length for spelling with id " + id);
                // The constructor registers the new spelling in both maps, so the reference is not
                // kept here.
                new Spelling(id, tag, length);
            }
        } catch (Exception e) {
            throw new ModelException("Unable to initialize spellings", e);
        }
    }
    static void init2(Statement s) {}
    static void init3(Statement s) {
        // compareTo returns 0 only for identical tags, and tagMap rejects duplicate tags, so the
        // TreeSet keeps every loaded spelling.
        for (Spelling spelling : idMap.values()) {
            allSpellings.add(spelling);
        }
    }
    static void init4(Statement s) {}
    static void init5(Statement s) {
        // After this, any further add to allSpellings throws UnsupportedOperationException, so
        // init3 must not run again.
        allSpellings = Collections.unmodifiableCollection(allSpellings);
    }

    /**
     * Returns null for an unknown id; find relies on this to detect rows for spellings that were
     * never loaded.
     */
    static Spelling get(long id) {
        return idMap.get(id);
    }

    public static Spelling get(String tag) {
        return tagMap.get(tag);
    }

    public static Collection<Spelling> getAll() {
        return allSpellings;
    }

    public static Collection<Spelling> find(SearchCriterion... criteria)
        throws ModelException
    {
        return find(new SearchCriteria(criteria));
    }

    public static Collection<Spelling> find(Collection<SearchCriterion> criteria)
        throws ModelException
    {
        return find(new SearchCriteria(criteria));
    }

    @UnitTestSearchMethod
    public static Collection<Spelling> find(SearchCriteria criteria)
        throws ModelException
    {
        Connection connection = null;
        ResultSet r = null;
        try {
            criteria.setStartTime();
            connection = ConnectionPool.getConnection();
            r = Searcher.search(connection, criteria, "Spelling");
            // A HashSet, so the results come back unordered and repeated ids collapse into one
            // entry; use sort for a fixed order.
            Set<Spelling> result = new HashSet<Spelling>();
            int ct = 0;
            while (r.next()) {
                // The counter is bumped before the test, so the search fails on row 1,000,001, and
                // exactly 1,000,000 rows still succeed.
                if (++ct > 1000000) throw new ModelException
                    ("Search too big: more than 1,000,000 results from MySQL query");
                long spellingId = r.getLong("spellingId");
                Spelling spelling = get(spellingId);
                // A single unknown id aborts the whole search instead of being skipped.
                if (spelling == null) throw new ModelException
                    ("No spelling with id: " + spellingId);
                result.add(spelling);
            }
            criteria.setEndTime();
            return result;
        } catch (SQLException e) {
            throw new ModelException("Unable to execute search", e);
        } finally {
            // Runs on success and on failure; connection is still null if getConnection threw, and
            // then it is not released.
            ConnectionPool.close(r);
            if (connection != null) ConnectionPool.releaseConnection(connection);
        }
    }

    /**
     * A spelling is its own feature, so lemma and pos are ignored.
     */
    static Spelling getFeature(Lemma lemma, Pos pos, Spelling spelling) {
        return spelling;
    }

    public static void sort(Spelling[] array, SortOption... options) {
        Comparator comparator = new Comparator(options);
        Arrays.sort(array, comparator);
    }

    public static Spelling[] sort(Collection<Spelling> collection,
                                  SortOption... options) {
        // The array is sorted in place by the array overload and then returned.
        Spelling[] array =
            collection.toArray(new Spelling[collection.size()]);
        sort(array, options);
        return array;
    }

    private Spelling(long id, String tag, int length)
        throws ModelException
    {
        super(id, tag);
        this.length = length;
        // Each duplicate check comes before the matching put, so an existing entry is never
        // overwritten.
        if (idMap.get(id) != null) throw new ModelException
            ("Duplicate spelling id " + id);
        idMap.put(id, this);
        if (tagMap.get(tag) != null) throw new ModelException
            ("Duplicate spelling " + tag + " with id " + id);
        tagMap.put(tag, this);
    }

    public int getLength() {
        return length;
    }

    public FeatureKind getFeatureKind() {
        return FeatureKind.WORD_PART_FEATURE;
    }

    /**
     * The spelling itself, as a word form is printed.
     */
    @Override
    public String toString() {
        return tag;
    }

    public int compareTo(Spelling other) {
        // The collator decides first, and exact string order breaks its ties.
        int k = Constants.COLLATOR.compare(tag, other.tag);
        // Only when the collator calls two tags equal does String order decide, which keeps
        // distinct spellings from tying.
        if (k != 0) return k;
        return tag.compareTo(other.tag);
    }
}
