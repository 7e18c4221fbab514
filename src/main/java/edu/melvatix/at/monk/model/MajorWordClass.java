/*
 * Major word classes are interned by tag: getInit returns the registered instance or creates and
 * registers one, so each tag maps to a single object kept in a tag map and a tag-ordered set. They
 * have no database id and carry -1. Once makeCollectionsUnmodifiable has frozen the set, getAll
 * returns a read-only view. Searches map the majorWordClass column of each result row back to the
 * interned instance, and getFeature reaches a word's major class through its lemma's word class.
 */
package edu.melvatix.at.monk.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class MajorWordClass extends CoreObject
    implements Feature, Comparable<MajorWordClass>
{
    public enum SortOption {
        NATURAL,                 // Natural order
        TAG_ASCENDING,           // Tag ascending
        TAG_DESCENDING,          // Tag descending
    };
    /**
     * Options apply left to right until one differs. NATURAL and TAG_ASCENDING are both tag order,
     * and every tie, or null or empty options, ends in tag order.
     */
    public static class Comparator
        extends MultiColumnComparator
        implements java.util.Comparator<MajorWordClass>
    {
        private SortOption[] sortOptions;
        public Comparator(SortOption... sortOptions) {
            this.sortOptions = sortOptions;
        }
        @Override
        public int compare(MajorWordClass c1, MajorWordClass c2) {
            if (sortOptions == null) return c1.compareTo(c2);
            for (SortOption opt : sortOptions) {
                int k = 0;
                switch (opt) {
                case NATURAL:
                    k = c1.compareTo(c2);
                    break;
                case TAG_ASCENDING:
                    k = c1.compareTo(c2);
                    break;
                case TAG_DESCENDING:
                    k = -c1.compareTo(c2);
                    break;
                }
                if (k != 0) return k;
            }
            return c1.compareTo(c2);
        }
    }

    /**
     * This is the only index, because there is no id; MajorWordClassCriterion resolves tags
     * through it.
     */
    static Map<String, MajorWordClass> tagMap = new HashMap<String, MajorWordClass>();
    static Collection<MajorWordClass> allMajorWordClasses = new TreeSet<MajorWordClass>();

    /**
     * Repeated calls with the same tag return the same object, since the constructor registers it
     * in tagMap.
     */
    static MajorWordClass getInit(String tag) {
        MajorWordClass majorWordClass = tagMap.get(tag);
        if (majorWordClass == null) {
            majorWordClass = new MajorWordClass(tag);
        }
        return majorWordClass;
    }
    /**
     * A getInit call that creates a new class after this point fails when the constructor adds to
     * the read-only set.
     */
    static void makeCollectionsUnmodifiable() {
        allMajorWordClasses =
            Collections.unmodifiableCollection(allMajorWordClasses);
    }

    /**
     * Never creates a class; returns null for an unknown tag.
     */
    public static MajorWordClass get(String tag) {
        return tagMap.get(tag);
    }

    public static Collection<MajorWordClass> getAll() {
        return allMajorWordClasses;
    }

    public static Collection<MajorWordClass> find(SearchCriterion... criteria)
        throws ModelException
    {
        return find(new SearchCriteria(criteria));
    }

    public static Collection<MajorWordClass> find(Collection<SearchCriterion> criteria)
        throws ModelException
    {
        return find(new SearchCriteria(criteria));
    }

    /**
     * Rows carry the tag rather than an id. A tag with no registered class, or more than 1,000,000
     * rows, throws. The result is an unordered HashSet, and the connection is released in the
     * finally block.
     */
    @UnitTestSearchMethod
    public static Collection<MajorWordClass> find(SearchCriteria criteria)
        throws ModelException
    {
        Connection connection = null;
        ResultSet r = null;
        try {
            criteria.setStartTime();
            connection = ConnectionPool.getConnection();
            r = Searcher.search(connection, criteria, "MajorWordClass");
            Set<MajorWordClass> result = new HashSet<MajorWordClass>();
            int ct = 0;
            while (r.next()) {
                if (++ct > 1000000) throw new ModelException
                    ("Search too big: more than 1,000,000 results from MySQL query");
                String tag = r.getString("majorWordClass");
                MajorWordClass majorWordClass = get(tag);
                if (majorWordClass == null) throw new ModelException
                     ("Invalid major word class: " + tag);
                result.add(majorWordClass);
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
     * Depends on Lemma.init2 having set the lemma's word class; pos and spelling are ignored.
     */
    static MajorWordClass getFeature(Lemma lemma, Pos pos, Spelling spelling) {
        return lemma.getWordClass().getMajorWordClass();
    }

    public static void sort(MajorWordClass[] array,
                            SortOption... options)
    {
        Comparator comparator = new Comparator(options);
        Arrays.sort(array, comparator);
    }

    public static MajorWordClass[] sort(Collection<MajorWordClass> collection,
                                        SortOption... options) {
        MajorWordClass[] array =
            collection.toArray(new MajorWordClass[collection.size()]);
        sort(array, options);
        return array;
    }

    /**
     * Registers itself in both collections; getInit checks tagMap first, so a tag is not
     * registered twice.
     */
    private MajorWordClass(String tag) {
        super(-1, tag);
        tagMap.put(tag, this);
        allMajorWordClasses.add(this);
    }

    public FeatureKind getFeatureKind() {
        return FeatureKind.WORD_PART_FEATURE;
    }

    /**
     * String.compareTo breaks collator ties so that distinct tags stay distinct in the TreeSet.
     */
    public int compareTo(MajorWordClass other) {
        int k = Constants.COLLATOR.compare(tag, other.tag);
        if (k != 0) return k;
        return tag.compareTo(other.tag);
    }
}
