/*
 * Lemmas are loaded once from the lemma table into static indexes by id and by tag. They are then
 * linked to their word classes and gathered into a tag-ordered set, which is finally made
 * read-only. The loading steps must run in order: init1 builds and validates each lemma, init2
 * resolves word class ids through WordClass.get, init3 fills the sorted set, and init5 freezes it.
 * Searches run SQL through Searcher and map each returned lemma id back to the cached instance, so
 * callers share one object per lemma.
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

public class Lemma extends CoreObject
    implements Feature, Comparable<Lemma>
{
    public enum SortOption {
        NATURAL,                 // Natural order
        TAG_ASCENDING,           // Tag ascending
        TAG_DESCENDING,          // Tag descending
        HEADWORD_ASCENDING,      // Headword ascending
        HEADWORD_DESCENDING,     // Headword descending
        HOMONYM_ASCENDING,       // Homonym ascending
        HOMONYM_DESCENDING,      // Homonym descending
        WORD_CLASS_ASCENDING,    // Word class ascending
        WORD_CLASS_DESCENDING,   // Word class descending
    };
    /**
     * Applies the options left to right and returns the first nonzero result. For example, with
     * HEADWORD_ASCENDING then HOMONYM_DESCENDING, two lemmas sharing a headword are ordered by the
     * negated homonym comparison. A tie on every option, a null options array or an empty one
     * falls back to tag order, so distinct lemmas never compare as equal.
     */
    public static class Comparator
        extends MultiColumnComparator
        implements java.util.Comparator<Lemma>
    {
        private SortOption[] sortOptions;
        public Comparator(SortOption... sortOptions) {
            this.sortOptions = sortOptions;
        }
        @Override
        public int compare(Lemma l1, Lemma l2) {
            if (sortOptions == null) return l1.compareTo(l2);
            for (SortOption opt : sortOptions) {
                int k = 0;
                switch (opt) {
                // NATURAL and TAG_ASCENDING give the same result because the natural order is the
                // tag order.
                case NATURAL:
                    k = l1.compareTo(l2);
                    break;
                case TAG_ASCENDING:
                    k = l1.compareTo(l2);
                    break;
                case TAG_DESCENDING:
                    k = -l1.compareTo(l2);
                    break;
                case HEADWORD_ASCENDING:
                    k = Constants.COLLATOR.compare(l1.headWord, l2.headWord);
                    break;
                case HEADWORD_DESCENDING:
                    k = -Constants.COLLATOR.compare(l1.headWord, l2.headWord);
                    break;
                case HOMONYM_ASCENDING:
                    k = Compare.compare(l1.homonym, l2.homonym);
                    break;
                case HOMONYM_DESCENDING:
                    k = -Compare.compare(l1.homonym, l2.homonym);
                    break;
                // Uses the resolved wordClass, which stays null until init2 has run.
                case WORD_CLASS_ASCENDING:
                    k = l1.wordClass.compareTo(l2.wordClass);
                    break;
                case WORD_CLASS_DESCENDING:
                    k = -l1.wordClass.compareTo(l2.wordClass);
                    break;
                }
                if (k != 0) return k;
            }
            return l1.compareTo(l2);
        }
    }

    /**
     * These static indexes are shared with LemmaCriterion, and init5 replaces allLemmas with a
     * read-only view.
     */
    static Map<Long, Lemma> idMap = new HashMap<Long, Lemma>();
    static Map<String, Lemma> tagMap = new HashMap<String, Lemma>();
    static Collection<Lemma> allLemmas = new TreeSet<Lemma>();

    private String headWord;
    private int homonym;
    private long wordClassId;
    private WordClass wordClass;

    /**
     * Reads every lemma row and rejects a null id, homonym or word class id and a null or empty
     * tag or headword. The constructor registers each lemma in the maps. Any failure, including
     * these checks, is rethrown wrapped as "Unable to initialize lemmas".
     */
    static void init1(Statement s)
        throws ModelException
    {
        try {
            ResultSet r = s.executeQuery
                ("select id, tag, headWord, homonym, wordClass from lemma");
            while (r.next()) {
                long id = r.getLong(1);
                if (r.wasNull()) throw new ModelException
                    ("Null id for lemma");
                String tag = r.getString(2);
                if (tag == null || tag.length() == 0) throw new ModelException
                    ("Null or empty tag for lemma with id " + id);
                String headWord = r.getString(3);
                if (headWord == null || headWord.length() == 0)
                    throw new ModelException
                        ("Null or empty headword for lemma with id " + id);
                int homonym = r.getInt(4);
                if (r.wasNull()) throw new ModelException
                    ("Null homonym for lemma with id " + id);
                long wordClassId = r.getLong(5);
                if (r.wasNull()) throw new ModelException
                    ("Null word class id for lemma with id " + id);
                new Lemma(id, tag, headWord, homonym, wordClassId);
            }
        } catch (Exception e) {
            throw new ModelException("Unable to initialize lemmas", e);
        }
    }
    /**
     * Word classes must already be loaded, since an id that WordClass.get cannot resolve aborts
     * loading.
     */
    static void init2(Statement s) throws ModelException {
        for (Lemma lemma : idMap.values()) {
            lemma.wordClass = WordClass.get(lemma.wordClassId);
            if (lemma.wordClass == null) throw new ModelException
                ("Bad word class id " + lemma.wordClassId
                 + " for lemma with id " + lemma.id);
        }
    }
    /**
     * The TreeSet orders by tag, and because the constructor rejects duplicate tags, no lemma
     * compares equal to another and none is dropped.
     */
    static void init3(Statement s) {
        for (Lemma lemma : idMap.values()) {
            allLemmas.add(lemma);
        }
    }
    static void init4(Statement s) {}
    /**
     * After this, getAll returns a view whose modifying methods throw
     * UnsupportedOperationException.
     */
    static void init5(Statement s) {
        allLemmas = Collections.unmodifiableCollection(allLemmas);
    }

    static Lemma get(long id) {
        return idMap.get(id);
    }

    public static Lemma get(String tag) {
        return tagMap.get(tag);
    }

    public static Collection<Lemma> getAll() {
        return allLemmas;
    }

    public static Collection<Lemma> find(SearchCriterion... criteria)
        throws ModelException
    {
        return find(new SearchCriteria(criteria));
    }

    public static Collection<Lemma> find(Collection<SearchCriterion> criteria)
        throws ModelException
    {
        return find(new SearchCriteria(criteria));
    }

    /**
     * Returns a HashSet, so results are unordered; use sort to order them. More than 1,000,000
     * rows, or a row whose lemma id is not in idMap, aborts with a ModelException. The end time is
     * recorded only when all rows were read, and the connection goes back to the pool in the
     * finally block even on failure.
     */
    @UnitTestSearchMethod
    public static Collection<Lemma> find(SearchCriteria criteria)
        throws ModelException
    {
        Connection connection = null;
        ResultSet r = null;
        try {
            criteria.setStartTime();
            connection = ConnectionPool.getConnection();
            r = Searcher.search(connection, criteria, "Lemma");
            Set<Lemma> result = new HashSet<Lemma>();
            int ct = 0;
            while (r.next()) {
                if (++ct > 1000000) throw new ModelException
                    ("Search too big: more than 1,000,000 results from MySQL query");
                long lemmaId = r.getLong("lemmaId");
                Lemma lemma = get(lemmaId);
                if (lemma == null) throw new ModelException
                    ("No lemma with id: " + lemmaId);
                result.add(lemma);
            }
            criteria.setEndTime();
            return result;
        } catch (SQLException e) {
            throw new ModelException("Unable to execute search", e);
        } finally {
            ConnectionPool.close(r);
            if (connection != null) ConnectionPool.releaseConnection(connection);
        }
    }

    /**
     * The lemma of a word is its own feature, so pos and spelling are ignored.
     */
    static Lemma getFeature(Lemma lemma, Pos pos, Spelling spelling) {
        return lemma;
    }

    public static void sort(Lemma[] array, SortOption... options) {
        Comparator comparator = new Comparator(options);
        Arrays.sort(array, comparator);
    }

    /**
     * Copies the collection into a new array and sorts that, leaving the collection unchanged.
     */
    public static Lemma[] sort(Collection<Lemma> collection,
                               SortOption... options) {
        Lemma[] array =
            collection.toArray(new Lemma[collection.size()]);
        sort(array, options);
        return array;
    }

    /**
     * A duplicate id or tag throws a ModelException; otherwise the new lemma is registered in both
     * maps, which is how init1 keeps it.
     */
    private Lemma(long id, String tag, String headWord,
                  int homonym, long wordClassId)
        throws ModelException
    {
        super(id, tag);
        this.headWord = headWord;
        this.homonym = homonym;
        this.wordClassId = wordClassId;
        if (idMap.get(id) != null) throw new ModelException
            ("Duplicate lemma id " + id);
        idMap.put(id, this);
        if (tagMap.get(tag) != null) throw new ModelException
            ("Duplicate tag " + tag + " for lemma with id " + id);
        tagMap.put(tag, this);
    }

    public String getHeadWord() {
        return headWord;
    }

    public int getHomonym() {
        return homonym;
    }

    public WordClass getWordClass() {
        return wordClass;
    }

    public FeatureKind getFeatureKind() {
        return FeatureKind.WORD_PART_FEATURE;
    }

    /**
     * Collator order alone can rank distinct tags as equal, so String.compareTo breaks the tie.
     * This keeps the order consistent with tag identity for the TreeSet and the comparator.
     */
    public int compareTo(Lemma other) {
        int k = Constants.COLLATOR.compare(tag, other.tag);
        if (k != 0) return k;
        return tag.compareTo(other.tag);
    }
}
