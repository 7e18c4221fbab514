/*
 * Keeps one shared PersonCategory per tag. getInit makes an instance the first time a tag appears,
 * and the private constructor stores it in tagMap and in the sorted allPersonCategories set.
 * makeCollectionsUnmodifiable later turns getAll into a read-only view. find maps the tags from a
 * database search back to these instances. The Comparator and sort helpers order by tag through
 * compareTo.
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
 * One instance per tag. The constructor registers each instance in tagMap and allPersonCategories,
 * and it is reached only through getInit.
 */
public class PersonCategory extends CoreObject implements Feature,
        Comparable<PersonCategory> {

    public enum SortOption {
        NATURAL,
        TAG_ASCENDING,
        TAG_DESCENDING,
    }

    public static class Comparator
            extends MultiColumnComparator
            implements java.util.Comparator<PersonCategory> {

        private SortOption[] sortOptions;

        public Comparator(SortOption ... sortOptions) {
            this.sortOptions = sortOptions;
        }

        public int compare(PersonCategory cat1, PersonCategory cat2) {
            // Without options the natural tag order applies; an empty array skips the loop and
            // hits the same fallback.
            if (sortOptions == null) return cat1.compareTo(cat2);
            for (SortOption opt : sortOptions) {
                int k = 0;
                // NATURAL and TAG_ASCENDING are both plain compareTo and sort alike;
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
            // Every option compares tags, so this runs only on a tie or when no option was passed.
            return cat1.compareTo(cat2);
        }
    }

    static Map<String, PersonCategory> tagMap =
        new HashMap<String, PersonCategory>();

    static Collection<PersonCategory> allPersonCategories =
        new TreeSet<PersonCategory>();

    /**
     * Returns the existing instance or creates one, which the constructor registers. Call it for
     * every tag before makeCollectionsUnmodifiable, because the constructor adds to
     * allPersonCategories and the wrapped view rejects adds.
     */
    static PersonCategory getInit(String tag) {
        PersonCategory personCategory = tagMap.get(tag);
        if (personCategory == null) {
            personCategory = new PersonCategory(tag);
        }
        return personCategory;
    }

    static void makeCollectionsUnmodifiable() {
        allPersonCategories = Collections.unmodifiableCollection(
            allPersonCategories);
    }

    public static PersonCategory get(String tag) { return tagMap.get(tag); }
    public static Collection<PersonCategory> getAll() {
        return allPersonCategories;
    }

    public static Collection<PersonCategory> find(SearchCriterion ... criteria)
            throws ModelException {
        return find(new SearchCriteria(criteria));
    }

    public static Collection<PersonCategory> find(
            Collection<SearchCriterion> criteria) throws ModelException {
        return find(new SearchCriteria(criteria));
    }

    @UnitTestSearchMethod
    public static Collection<PersonCategory> find(SearchCriteria criteria)
            throws ModelException {
        Connection connection = null;
        ResultSet r = null;
        try {
            criteria.setStartTime();
            connection = ConnectionPool.getConnection();
            r =
                Searcher.search(connection, criteria, "PersonCategory");
            Set<PersonCategory> result = new HashSet<PersonCategory>();
            int ct = 0;
            // Tags with no registered instance are dropped, and the HashSet holds each category at
            // most once, unordered.
            while (r.next()) {
                // The pre-increment makes the 1,000,001st row throw, so an oversized search fails
                // instead of returning partial results.
                if (++ct > 1000000) {
                    throw new ModelException(
                        "Search too big: more than 1,000,000 results from MySQL query");
                }
                String tag = r.getString("personCategory");
                PersonCategory personCategory = get(tag);
                if (personCategory != null) result.add(personCategory);
            }
            criteria.setEndTime();
            return result;
        }
        catch (SQLException e) {
            throw new ModelException("Unable to execute search", e);
        }
        finally {
            // Runs after success or failure; the connection is released only if getConnection
            // assigned it.
            ConnectionPool.close(r);
            if (connection != null) ConnectionPool.releaseConnection(connection);
        }
    }

    /**
     * The category is taken from the part of speech; the lemma and spelling are unused.
     */
    static PersonCategory getFeature(Lemma lemma, Pos pos,
            Spelling spelling) {
        return pos.getPersonCategory();
    }

    public static void sort(PersonCategory[] array, SortOption ... options) {
        Comparator comparator = new Comparator(options);
        Arrays.sort(array, comparator);
    }

    public static PersonCategory[] sort(Collection<PersonCategory> collection,
            SortOption ... options) {
        // Works on a new array, so the collection passed in is not reordered.
        PersonCategory[] array = collection.toArray(
            new PersonCategory[collection.size()]);
        sort(array, options);
        return array;
    }

    private PersonCategory(String tag) {
        super(-1, tag);
        tagMap.put(tag, this);
        allPersonCategories.add(this);
    }

    public FeatureKind getFeatureKind() {
        return FeatureKind.WORD_PART_FEATURE;
    }

    public static int compare(PersonCategory cat1, PersonCategory cat2) {
        // Nulls go after any category; two nulls compare as equal.
        if (cat1 == null) return (cat2 == null) ? 0 : 1;
        if (cat2 == null) return -1;
        return cat1.compareTo(cat2);
    }

    public int compareTo(PersonCategory other) {
        // When the collator treats two different tags as equal, String order settles it. Distinct
        // tags therefore never compare as 0, so the TreeSet, which rejects elements that compare
        // as 0, keeps both.
        int k = Constants.COLLATOR.compare(this.tag, other.tag);
        if (k != 0) return k;
        return tag.compareTo(other.tag);
    }
}
