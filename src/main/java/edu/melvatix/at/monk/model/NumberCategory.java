/*
 * Keeps one shared NumberCategory per tag. getInit creates an instance on the first sight of a
 * tag, and the private constructor records it in tagMap and in the sorted allNumberCategories set.
 * After loading, makeCollectionsUnmodifiable makes getAll return a read-only view. find turns the
 * tags of a database search back into these instances. The Comparator and sort helpers order by
 * tag through compareTo.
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

/**
 * One instance per tag. The constructor registers each instance in tagMap and allNumberCategories,
 * and it is reached only through getInit.
 */
public class NumberCategory extends CoreObject implements Feature,
        Comparable<NumberCategory> {

    public enum SortOption {
        NATURAL,
        TAG_ASCENDING,
        TAG_DESCENDING,
    }

    public static class Comparator
            extends MultiColumnComparator
            implements java.util.Comparator<NumberCategory> {

        private SortOption[] sortOptions;

        public Comparator(SortOption ... sortOptions) {
            this.sortOptions = sortOptions;
        }

        public int compare(NumberCategory cat1, NumberCategory cat2) {
            // Null options fall back to natural tag order; an empty array skips the loop and ends
            // at the same fallback.
            if (sortOptions == null) return cat1.compareTo(cat2);
            for (SortOption opt : sortOptions) {
                int k = 0;
                // NATURAL and TAG_ASCENDING both use compareTo and give identical order;
                // TAG_DESCENDING negates it.
                switch (opt) {
                case NATURAL:
                    k = cat1.compareTo(cat2);
                    break;
                case TAG_ASCENDING:
                    k = cat1.compareTo(cat2);
                    break;
                case TAG_DESCENDING:
                    k = -cat1.compareTo(cat2);
                    break;
                }
                if (k != 0) return k;
            }
            // All options compare the tag, so this is reached only when the tags tie or no option
            // was supplied.
            return cat1.compareTo(cat2);
        }
    }

    static Map<String, NumberCategory> tagMap =
        new HashMap<String, NumberCategory>();

    static Collection<NumberCategory> allNumberCategories =
        new TreeSet<NumberCategory>();

    /**
     * Get-or-create by tag. Call it for every tag before makeCollectionsUnmodifiable, since the
     * constructor adds to allNumberCategories and the wrapped view rejects adds.
     */
    static NumberCategory getInit(String tag) {
        NumberCategory numberCategory = tagMap.get(tag);
        if (numberCategory == null) {
            numberCategory = new NumberCategory(tag);
        }
        return numberCategory;
    }

    static void makeCollectionsUnmodifiable() {
        allNumberCategories = Collections.unmodifiableCollection(
            allNumberCategories);
    }

    public static NumberCategory get(String tag) { return tagMap.get(tag); }
    public static Collection<NumberCategory> getAll() {
        return allNumberCategories;
    }

    public static Collection<NumberCategory> find(SearchCriterion ... criteria)
            throws ModelException {
        return find(new SearchCriteria(criteria));
    }

    public static Collection<NumberCategory> find(
            Collection<SearchCriterion> criteria) throws ModelException {
        return find(new SearchCriteria(criteria));
    }

    @UnitTestSearchMethod
    public static Collection<NumberCategory> find(SearchCriteria criteria)
            throws ModelException {
        Connection connection = null;
        ResultSet r = null;
        try {
            criteria.setStartTime();
            connection = ConnectionPool.getConnection();
            r =
                Searcher.search(connection, criteria, "NumberCategory");
            Set<NumberCategory> result = new HashSet<NumberCategory>();
            int ct = 0;
            // Unregistered tags are skipped, and the HashSet keeps each category at most once,
            // with no set order.
            while (r.next()) {
                // Incrementing before the test makes the 1,000,001st row throw, so an oversized
                // search fails rather than returning part of its rows.
                if (++ct > 1000000) {
                    throw new ModelException(
                        "Search too big: more than 1,000,000 results from MySQL query");
                }
                String tag = r.getString("numberCategory");
                NumberCategory numberCategory = get(tag);
                if (numberCategory != null) result.add(numberCategory);
            }
            criteria.setEndTime();
            return result;
        }
        catch (SQLException e) {
            throw new ModelException("Unable to execute search", e);
        }
        finally {
            // Runs whether the search succeeded or threw; the connection is released only if
            // getConnection returned one.
            ConnectionPool.close(r);
            if (connection != null) ConnectionPool.releaseConnection(connection);
        }
    }

    /**
     * Only the part of speech is consulted; the lemma and spelling play no part.
     */
    static NumberCategory getFeature(Lemma lemma, Pos pos,
            Spelling spelling) {
        return pos.getNumberCategory();
    }

    public static void sort(NumberCategory[] array, SortOption ... options) {
        Comparator comparator = new Comparator(options);
        Arrays.sort(array, comparator);
    }

    public static NumberCategory[] sort(Collection<NumberCategory> collection,
            SortOption ... options) {
        // Sorts a fresh copy, so the caller's collection keeps its own order.
        NumberCategory[] array = collection.toArray(
            new NumberCategory[collection.size()]);
        sort(array, options);
        return array;
    }

    private NumberCategory(String tag) {
        super(-1, tag);
        tagMap.put(tag, this);
        allNumberCategories.add(this);
    }

    public FeatureKind getFeatureKind() {
        return FeatureKind.WORD_PART_FEATURE;
    }

    public static int compare(NumberCategory cat1, NumberCategory cat2) {
        // A null sorts after any category, and two nulls are equal.
        if (cat1 == null) return (cat2 == null) ? 0 : 1;
        if (cat2 == null) return -1;
        return cat1.compareTo(cat2);
    }

    public int compareTo(NumberCategory other) {
        // If the collator calls two different tags equal, String order breaks the tie. Distinct
        // tags thus never compare as 0, and the TreeSet, which discards elements that compare as
        // 0, keeps both.
        int k = Constants.COLLATOR.compare(this.tag, other.tag);
        if (k != 0) return k;
        return tag.compareTo(other.tag);
    }
}
