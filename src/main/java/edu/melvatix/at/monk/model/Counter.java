/*
 * Counter pairs one container with one feature and holds that pair's cumulative and non-cumulative
 * counts. The public find methods run a search and turn each result row into a word-form counter,
 * resolving ids through static lookups. When another feature class is asked for, they roll those
 * counters up into that feature through a static getFeature method. They then keep only counters
 * that pass every COUNTER-kind criterion. The aggregate methods merge the counters of chosen
 * containers per feature, and the sort methods order arrays through the nested Comparator.
 * Equality, hashing and natural order use only the container and feature, never the counts.
 */
package edu.melvatix.at.monk.model;

import edu.melvatix.at.utils.Compare;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

//==============================================================================
//Counter
//==============================================================================
/**
 * Counter.
 *
 */
//==============================================================================

public class Counter<T extends Container & Comparable<? super T>,
                     S extends Feature     & Comparable<? super S>>
       implements Comparable<Counter<T, S>>
{

/**
 * Keys for Comparator: their order in the options array sets their priority, and a later key only
 * breaks ties left by earlier ones.
 */
public enum SortOption {
    NATURAL,
    CONTAINER_ASCENDING,
    CONTAINER_DESCENDING,
    FEATURE_ASCENDING,
    FEATURE_DESCENDING,
    COUNT_CUM_ASCENDING,
    COUNT_CUM_DESCENDING,
    COUNT_NON_CUM_ASCENDING,
    COUNT_NON_CUM_DESCENDING,
    FREQ_CUM_ASCENDING,
    FREQ_CUM_DESCENDING,
    FREQ_NON_CUM_ASCENDING,
    FREQ_NON_CUM_DESCENDING,
}

/**
 * Tries each sort option in turn and returns the first non-zero result. If every option ties, it
 * falls back to natural order (container, then feature), so two counters compare equal only when
 * they are equal.
 */
public static class Comparator<T extends Container & Comparable<? super T>,
                               S extends Feature & Comparable<? super S>>
    extends MultiColumnComparator
    implements java.util.Comparator<Counter<T, S>>
{

    private SortOption[] sortOptions;

    public Comparator(SortOption ... sortOptions) {
        this.sortOptions = sortOptions;
    }

    @Override
	public int compare(final Counter<T, S> c1, final Counter<T, S> c2) {
        // Only an explicit null array reaches this branch. Calling the constructor with no options
        // gives an empty array, which skips the loop and ends in natural order just the same.
        if (sortOptions == null) {
            return c1.compareTo(c2);
        }
        for (SortOption opt : sortOptions) {
            int k = 0;
            switch (opt) {
            case NATURAL:
                k = c1.compareTo(c2);
                break;
            case CONTAINER_ASCENDING:
                k = c1.container.compareTo(c2.container);
                break;
            case CONTAINER_DESCENDING:
                // Each DESCENDING option negates the result of its ASCENDING twin.
                k = -c1.container.compareTo(c2.container);
                break;
            case FEATURE_ASCENDING:
                k = c1.feature.compareTo(c2.feature);
                break;
            case FEATURE_DESCENDING:
                k = -c1.feature.compareTo(c2.feature);
                break;
            case COUNT_CUM_ASCENDING:
                k = Compare.compare(c1.countCum, c2.countCum);
                break;
            case COUNT_CUM_DESCENDING:
                k = -Compare.compare(c1.countCum, c2.countCum);
                break;
            case COUNT_NON_CUM_ASCENDING:
                k = Compare.compare(c1.countNonCum, c2.countNonCum);
                break;
            case COUNT_NON_CUM_DESCENDING:
                k = -Compare.compare(c1.countNonCum, c2.countNonCum);
                break;
            case FREQ_CUM_ASCENDING:
                // Frequencies are per-10,000 values from getFreq, so counters over containers of
                // different sizes can be ranked together.
                k = Compare.compare(c1.getFreq(CumKind.CUM),
                                    c2.getFreq(CumKind.CUM));
                break;
            case FREQ_CUM_DESCENDING:
                k = -Compare.compare(c1.getFreq(CumKind.CUM),
                                     c2.getFreq(CumKind.CUM));
                break;
            case FREQ_NON_CUM_ASCENDING:
                k = Compare.compare(c1.getFreq(CumKind.NON_CUM),
                                    c2.getFreq(CumKind.NON_CUM));
                break;
            case FREQ_NON_CUM_DESCENDING:
                k = -Compare.compare(c1.getFreq(CumKind.NON_CUM),
                                     c2.getFreq(CumKind.NON_CUM));
                break;
            }
            if (k != 0) {
                return k;
            }
        }
        // Reached when no options were given or all of them tied.
        return c1.compareTo(c2);
    }

}

/**
 * The container and feature together are the counter's identity for equals, hashCode and
 * compareTo.
 */
private T container;
private S feature;
/**
 * Counts are plain totals fixed at construction; none of the code here changes them afterwards.
 */
private long countCum;
private long countNonCum;
/**
 * Computed once in the constructor, so the container's and feature's own hash codes must not
 * change afterwards or hashed collections will lose the counter.
 */
private int hashCode;

/**
 * Mutable running sums of one container-feature pair, used only while findUnfilteredCounts adds up
 * word-form counts.
 */
private static class TotalCount {
	long totalCum;
	long totalNonCum;
}

/**
 * Runs the search and builds one word-form counter per result row. Every row must have non-null
 * id, lemmaId, posId, spelling, countCum and countNonCum columns, and each id must resolve to an
 * object, or the search fails. The container class must declare its own static get(long);
 * getDeclaredMethod does not find an inherited one.
 */
private static <T extends Container & Comparable<? super T>> Collection<Counter<T, WordForm>>
find(final Class<T> containerClass, final SearchCriteria criteria)
    throws ModelException
{
    Connection connection = null;
    ResultSet r = null;
    try {
        // Timing starts before a connection is taken, so connection time counts too; the public
        // find sets the end time.
        criteria.setStartTime();
        connection = ConnectionPool.getConnection();
        // The result name is built from the class's simple name: a class named X asks for
        // "XWordFormCount".
        String resultName = containerClass.getSimpleName() + "WordFormCount";
        r = Searcher.search(connection, criteria, resultName);
        HashSet<Counter<T, WordForm>> result = new HashSet<>();
        Method getByIdMethod = containerClass.getDeclaredMethod("get", long.class);
        int ct = 0;
        while (r.next()) {
            // The counter is bumped before the check, so the 1,000,001st row is the one that
            // throws.
            if (++ct > 1000000) {
                throw new ModelException("Search too big: more than 1,000,000 results from MySQL query");
            }
            long id = r.getLong("id");
            if (r.wasNull()) {
                throw new ModelException("Null container id");
            }
            // The cast is unchecked; a get method that returns some other type fails only later,
            // where the container is used as T.
            T container = (T)getByIdMethod.invoke(null, id);
            if (container == null) {
                throw new ModelException("Invalid container id: " + id);
            }
            long lemmaId = r.getLong("lemmaId");
            if (r.wasNull()) {
                throw new ModelException("Null lemma id");
            }
            Lemma lemma = Lemma.get(lemmaId);
            if (lemma == null) {
                throw new ModelException("Invalid lemma id");
            }
            long posId = r.getLong("posId");
            if (r.wasNull()) {
                throw new ModelException("Null pos id");
            }
            Pos pos = Pos.get(posId);
            if (pos == null) {
                throw new ModelException("Invalid pos id");
            }
            long spellingId = r.getLong("spelling");
            if (r.wasNull()) {
                throw new ModelException("Null spelling id");
            }
            Spelling spelling = Spelling.get(spellingId);
            if (spelling == null) {
                throw new ModelException("Invalid spelling id");
            }
            long countCum = r.getLong("countCum");
            if (r.wasNull()) {
                throw new ModelException("Null countCum");
            }
            long countNonCum = r.getLong("countNonCum");
            if (r.wasNull()) {
                throw new ModelException("Null countNonCum");
            }
            WordForm wordForm = new WordForm(lemma, pos, spelling);
            Counter<T, WordForm> counter =
                new Counter<>(container, wordForm, countCum, countNonCum);
            // Counters are equal when their container and word form match, whatever their counts.
            // So for a repeated pair, HashSet.add keeps the first row and drops the later ones.
            result.add(counter);
        }
        return result;
    } catch (Exception e) {
        throw new ModelException("Unable to execute search", e);
    } finally {
        // Runs on success and failure alike. The connection goes back to the pool only if one was
        // obtained.
        ConnectionPool.close(r);
        if (connection != null) {
            ConnectionPool.releaseConnection(connection);
        }
    }
}

/**
 * Returns word-form counters unchanged when the feature class is WordForm. Otherwise it maps each
 * word form to a feature through a static getFeature(Lemma, Pos, Spelling) declared on the feature
 * class, and sums the counts per container and feature. For example, two word forms in one
 * container that map to the same feature, with cumulative counts 3 and 5, give a single counter
 * with 8.
 */
@SuppressWarnings("unchecked")
private static <T extends Container & Comparable<? super T>,
                S extends Feature & Comparable<? super S>>
		 Collection<Counter<T, S>>
findUnfilteredCounts(final Class<T> containerClass, final Class<S> featureClass, final SearchCriteria criteria)
    throws ModelException
{
    try {
        Collection<Counter<T, WordForm>> wordFormCounts = find(containerClass, criteria);
        if (featureClass.equals(WordForm.class)) {
            // Here S is WordForm, so the double cast only satisfies the generic type checks.
            return (Collection<Counter<T, S>>)(Collection<?>)wordFormCounts;
        }
        // Compute counts for feature here
        Map<T, Map<S, TotalCount>> map = new HashMap<>();
        Method getFeatureMethod =
            featureClass.getDeclaredMethod("getFeature", Lemma.class, Pos.class, Spelling.class);
        for (Counter<T, WordForm> wordFormCounter : wordFormCounts) {
            T container = wordFormCounter.getContainer();
            WordForm wordForm = wordFormCounter.getFeature();
            Lemma lemma = wordForm.getLemma();
            Pos pos = wordForm.getPos();
            Spelling spelling = wordForm.getSpelling();
            long countCum = wordFormCounter.getCount(CumKind.CUM);
            long countNonCum = wordFormCounter.getCount(CumKind.NON_CUM);
            // The inner map is created before the null-feature check, so a container whose word
            // forms all map to null ends up with an empty map and gives no counters.
            Map<S, TotalCount> subMap = map.get(container);
            if (subMap == null) {
                subMap = new HashMap<>();
                map.put(container, subMap);
            }
            S feature = (S)getFeatureMethod.invoke(null, lemma, pos, spelling);
            // A word form with no matching feature is skipped, and its counts are not added
            // anywhere.
            if (feature == null) {
            	continue;
            }
            TotalCount totalCount = subMap.get(feature);
            if (totalCount == null) {
            	totalCount = new TotalCount();
            	subMap.put(feature, totalCount);
            }
           totalCount.totalCum += countCum;
           totalCount.totalNonCum += countNonCum;
        }
        // Construct the result
        Collection<Counter<T, S>> result = new ArrayList<>();
        // Output order follows HashMap iteration, so callers that need an order must sort.
        for (T container : map.keySet()) {
            Map<S, TotalCount> subMap = map.get(container);
            for (S feature : subMap.keySet()) {
            	TotalCount totalCount = subMap.get(feature);
             	Counter<T, S> counter =
            		new Counter<>(container, feature, totalCount.totalCum, totalCount.totalNonCum);
             	result.add(counter);
            }
        }
        return result;
    } catch (Exception e) {
        throw new ModelException("Unable to execute search", e);
    }
}

public static <T extends Container & Comparable<? super T>,
                S extends Feature & Comparable<? super S>>
       Collection<Counter<T, S>>
find(final Class<T> containerClass,
     final Class<S> featureClass,
     final SearchCriterion ... criteria)
    throws ModelException
{
    // Wraps the criteria and hands them to the SearchCriteria overload.
    return find(containerClass, featureClass, new SearchCriteria(criteria));
}

public static <T extends Container & Comparable<? super T>,
                S extends Feature & Comparable<? super S>>
       Collection<Counter<T, S>>
find(final Class<T> containerClass,
     final Class<S> featureClass,
     final Collection<SearchCriterion> criteria)
    throws ModelException
{
    // Wraps the collection the same way and hands it to the SearchCriteria overload.
    return find(containerClass, featureClass, new SearchCriteria(criteria));
}

/**
 * The whole criteria object goes to the search. Afterwards, COUNTER-kind criteria are applied here
 * in memory to each finished counter, and a counter is kept only if every one of them matches.
 * This means they test summed feature counts, not single rows.
 */
public static <T extends Container & Comparable<? super T>,
                S extends Feature & Comparable<? super S>>
       Collection<Counter<T, S>>
find(final Class<T> containerClass,
     final Class<S> featureClass,
     final SearchCriteria criteria)
    throws ModelException
{
    Collection<Counter<T, S>> unfilteredResult =
            findUnfilteredCounts(containerClass, featureClass, criteria);
    Collection<SearchCriterion> filters = new ArrayList<>();
    for (SearchCriterion criterion : criteria.getCriteria()) {
        if (criterion.getKind() == CriterionKind.COUNTER) {
            filters.add(criterion);
        }
    }
    if (filters.size() == 0) {
        // no filters apply
        criteria.setEndTime();
        return unfilteredResult;
    }
    Collection<Counter<T, S>> result = new ArrayList<>();
    for (Counter<T, S> counter : unfilteredResult) {
        boolean matches = true;
        for (SearchCriterion criterion : filters) {
            if (!criterion.matches(counter)) {
                matches = false;
                // One failing filter is enough to drop the counter, so the remaining filters are
                // not checked.
                break;
            }
        }
        if (matches) {
            result.add(counter);
        }
    }
    criteria.setEndTime();
    return result;
}

/**
 * Merges counters per feature, looking only at counters whose container is in the given
 * collection. All AggregateCounters share one AggregateContainer built from that same collection.
 * The cost of contains depends on the collection type passed in.
 */
public static <T extends Container & Comparable<? super T>,
                S extends Feature & Comparable<? super S>>
       Map<S, AggregateCounter>
aggregate(final Collection<Counter<T, S>> counters,
          final Collection<T> containers)
{
    AggregateContainer aggregateContainer = new AggregateContainer((Collection<Container>)(Collection<?>)containers);
    Map<S, AggregateCounter> map = new HashMap<>();
    for (Counter<T, S> counter : counters) {
        T container = counter.container;
        if (!containers.contains(container)) {
            continue;
        }
        S feature = counter.feature;
        AggregateCounter aggregateCounter = map.get(feature);
        if (aggregateCounter == null) {
            // The feature kind comes from the first counter met for that feature.
            aggregateCounter = new AggregateCounter(aggregateContainer, feature.getFeatureKind());
            map.put(feature, aggregateCounter);
        }
        aggregateCounter.aggregate(counter);
    }
    return map;
}

public static <T extends Container & Comparable<? super T>,
                S extends Feature & Comparable<? super S>>
       Map<S, AggregateCounter>
findAndAggregateCounts(final Class<T> containerClass,
                       final Class<S> featureClass,
                       final Collection<T> containers,
                       final SearchCriterion ... criteria)
       throws ModelException
{
    // Wraps the varargs criteria and hands them to the SearchCriteria overload.
    return findAndAggregateCounts(containerClass, featureClass, containers,
                                  new SearchCriteria(criteria));
}

public static <T extends Container & Comparable<? super T>,
                S extends Feature & Comparable<? super S>>
       Map<S, AggregateCounter>
findAndAggregateCounts(final Class<T> containerClass,
                       final Class<S> featureClass,
                       final Collection<T> containers,
                       final Collection<SearchCriterion> criteria)
       throws ModelException
{
    // Wraps the collection of criteria and hands it to the SearchCriteria overload.
    return findAndAggregateCounts(containerClass, featureClass, containers,
                                  new SearchCriteria(criteria));
}

public static <T extends Container & Comparable<? super T>,
                S extends Feature & Comparable<? super S>>
       Map<S, AggregateCounter>
findAndAggregateCounts(final Class<T> containerClass,
                       final Class<S> featureClass,
                       final Collection<T> containers,
                       final SearchCriteria criteria)
       throws ModelException
{
    // The search covers whatever the criteria select; the containers argument only limits which
    // counters get aggregated.
    return aggregate(find(containerClass, featureClass, criteria),
                     containers);
}

/**
 * Sorts the array in place. Arrays.sort on objects is stable, so counters that tie on every option
 * stay in their input order.
 */
public static <T extends Container & Comparable<? super T>,
                S extends Feature & Comparable<? super S>>
       void
sort(final Counter<T, S>[] array, final SortOption ... options)
{
    Comparator<T, S> comparator = new Comparator<>(options);
    Arrays.sort(array, comparator);
}

@SuppressWarnings("unchecked")
public static <T extends Container & Comparable<? super T>,
                S extends Feature & Comparable<? super S>>
       Counter<T, S>[]
sort(final Collection<Counter<T, S>> collection,
     final SortOption ... options)
{
    // Built as a raw Counter array because a generic array cannot be created directly, hence the
    // unchecked warning.
    Counter<T, S>[] array =
            collection.toArray(new Counter[collection.size()]);
    sort(array, options);
    return array;
}

public Counter(final T container,
               final S feature,
               final long countCum,
               final long countNonCum)
{
    this.container = container;
    this.feature = feature;
    this.countCum = countCum;
    this.countNonCum = countNonCum;
    // Container and feature must not be null, since both hash codes are taken here.
    this.hashCode = container.hashCode() ^ feature.hashCode();
}

public T getContainer() {
    return container;
}

public S getFeature() {
    return feature;
}

public long getCount(final CumKind kind) {
    // Any kind other than CUM, null included, gives the non-cumulative count.
    return (kind == CumKind.CUM)? countCum : countNonCum;
}

/**
 * Returns the count per 10,000 words for word features, or per 10,000 word parts for other kinds,
 * using the same cumulative kind as the count. For example, a count of 25 over a divisor of 50,000
 * gives 25 * 10000 / 50000 = 5.0. A zero divisor gives 0 instead of a division by zero.
 */
public double getFreq(final CumKind kind) {
    long divisor = (feature.getFeatureKind() == FeatureKind.WORD_FEATURE)?
                       container.getNumWords(kind) :
                       container.getNumWordParts(kind);
    if (divisor == 0) {
        return 0;
    }
    return (double)getCount(kind) * 10000.0 / (double)divisor;
}

@Override
public boolean equals(final Object obj) {
    if (obj == null) {
        return false;
    }
    // The check compares exact classes, so an instance of a subclass never equals a plain Counter.
    if (getClass() != obj.getClass()) {
        return false;
    }
    Counter<?, ?> other = (Counter<?, ?>)obj;
    return container.equals(other.container) &&
           feature.equals(other.feature);
}

@Override
public int hashCode() {
    return hashCode;
}

/**
 * Orders by container first and then by feature; the counts are never compared.
 */
@Override
public int compareTo(final Counter<T, S> other) {
    int k = container.compareTo(other.container);
    if (k != 0) {
        return k;
    }
    return feature.compareTo(other.feature);
}

}
