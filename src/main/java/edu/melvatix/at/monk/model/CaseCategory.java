/*
 * Keeps one shared CaseCategory object per tag and answers lookups, searches and sorts over them.
 * getInit builds a category the first time its tag is seen, and the constructor files it in the
 * tag map and the sorted set of all categories. Once makeCollectionsUnmodifiable has run, the add
 * in the constructor throws UnsupportedOperationException, so every category must be created
 * through getInit before then. find maps each tag the database returns back to these shared
 * objects.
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
 * One instance per tag. The constructor registers each instance in tagMap and allCaseCategories,
 * and it is reached only through getInit.
 */
public class CaseCategory extends CoreObject implements Feature,
        Comparable<CaseCategory> {

    public enum SortOption {
        NATURAL,
        TAG_ASCENDING,
        TAG_DESCENDING,
    }

    /**
     * Tries each sort option in turn and returns the first non-zero result. A null or empty option
     * list, or a tie on every option, falls back to natural tag order.
     */
    public static class Comparator
            extends MultiColumnComparator
            implements java.util.Comparator<CaseCategory> {

        private SortOption[] sortOptions;

        public Comparator(SortOption ... sortOptions) {
            this.sortOptions = sortOptions;
        }

        public int compare(CaseCategory cat1, CaseCategory cat2) {
            if (sortOptions == null) return cat1.compareTo(cat2);
            for (SortOption opt : sortOptions) {
                int k = 0;
                switch (opt) {
                // NATURAL and TAG_ASCENDING give the same order, since compareTo compares only
                // tags.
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
            return cat1.compareTo(cat2);
        }
    }

    /**
     * Lookup by tag for get, getInit and CaseCriterion; unlike allCaseCategories, it is never
     * wrapped as unmodifiable.
     */
    static Map<String, CaseCategory> tagMap =
        new HashMap<String, CaseCategory>();

    /**
     * Ordered by compareTo, so getAll iterates the tags in collator order.
     */
    static Collection<CaseCategory> allCaseCategories =
        new TreeSet<CaseCategory>();

    static CaseCategory getInit(String tag) {
        CaseCategory caseCategory = tagMap.get(tag);
        if (caseCategory == null) {
            caseCategory = new CaseCategory(tag);
        }
        return caseCategory;
    }

    static void makeCollectionsUnmodifiable() {
        allCaseCategories = Collections.unmodifiableCollection(
            allCaseCategories);
    }

    public static CaseCategory get(String tag) { return tagMap.get(tag); }
    public static Collection<CaseCategory> getAll() {
        return allCaseCategories;
    }

    public static Collection<CaseCategory> find(SearchCriterion ... criteria)
            throws ModelException {
        return find(new SearchCriteria(criteria));
    }

    public static Collection<CaseCategory> find(
            Collection<SearchCriterion> criteria) throws ModelException {
        return find(new SearchCriteria(criteria));
    }

    @UnitTestSearchMethod
    public static Collection<CaseCategory> find(SearchCriteria criteria)
            throws ModelException {
        Connection connection = null;
        ResultSet r = null;
        try {
            criteria.setStartTime();
            connection = ConnectionPool.getConnection();
            r =
                Searcher.search(connection, criteria, "CaseCategory");
            Set<CaseCategory> result = new HashSet<CaseCategory>();
            int ct = 0;
            while (r.next()) {
                // The count goes up before the row is read, so the 1,000,001st row throws and at
                // most 1,000,000 rows are accepted.
                if (++ct > 1000000) {
                    throw new ModelException(
                        "Search too big: more than 1,000,000 results from MySQL query");
                }
                String tag = r.getString("caseCategory");
                CaseCategory caseCategory = get(tag);
                // Tags with no registered category are skipped rather than created, and the set
                // drops duplicate rows.
                if (caseCategory != null) result.add(caseCategory);
            }
            // The end time is recorded only when the search finishes without an exception.
            criteria.setEndTime();
            return result;
        }
        catch (SQLException e) {
            throw new ModelException("Unable to execute search", e);
        }
        finally {
            // The result set and connection are released on every path, including the
            // search-too-big exception.
            ConnectionPool.close(r);
            if (connection != null) ConnectionPool.releaseConnection(connection);
        }
    }

    static CaseCategory getFeature(Lemma lemma, Pos pos,
            Spelling spelling) {
        // Only the part of speech decides the case category; lemma and spelling are not used.
        return pos.getCaseCategory();
    }

    public static void sort(CaseCategory[] array, SortOption ... options) {
        Comparator comparator = new Comparator(options);
        Arrays.sort(array, comparator);
    }

    public static CaseCategory[] sort(Collection<CaseCategory> collection,
            SortOption ... options) {
        // Sorts a new array sized to the collection, so the collection keeps its own order.
        CaseCategory[] array = collection.toArray(
            new CaseCategory[collection.size()]);
        sort(array, options);
        return array;
    }

    private CaseCategory(String tag) {
        super(-1, tag);
        tagMap.put(tag, this);
        allCaseCategories.add(this);
    }

    public FeatureKind getFeatureKind() {
        return FeatureKind.WORD_PART_FEATURE;
    }

    public static int compare(CaseCategory cat1, CaseCategory cat2) {
        // Nulls sort last: compare(null, x) is 1, compare(x, null) is -1, and two nulls are equal.
        if (cat1 == null) return (cat2 == null) ? 0 : 1;
        if (cat2 == null) return -1;
        return cat1.compareTo(cat2);
    }

    public int compareTo(CaseCategory other) {
        // The plain string comparison breaks collator ties, so two distinct tags never compare as
        // equal and the TreeSet of all categories never drops one as a duplicate.
        int k = Constants.COLLATOR.compare(this.tag, other.tag);
        if (k != 0) return k;
        return tag.compareTo(other.tag);
    }
}
