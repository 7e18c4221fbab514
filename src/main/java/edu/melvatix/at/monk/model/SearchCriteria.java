package edu.melvatix.at.monk.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The criteria of one search, with its row limit and, once the search has run, its query, its
 * notes and the time it took.
 */
public class SearchCriteria {

    private Collection<SearchCriterion> criteria = new ArrayList<SearchCriterion>();

    /**
     * 0 means no limit.
     */
    private int limit = 0;

    private String query;
    private List<String> notes = new ArrayList<String>();
    private long startTime;
    private long endTime;

    public SearchCriteria(SearchCriterion... criteria) throws ModelException {
        this(Arrays.asList(criteria));
    }

    SearchCriteria(Collection<SearchCriterion> criteria) throws ModelException {
        for (SearchCriterion criterion : criteria) add(criterion);
    }

    /**
     * Adds a criterion; null is ignored.
     */
    public void add(SearchCriterion criterion) {
        if (criterion != null) criteria.add(criterion);
    }

    Collection<SearchCriterion> getCriteria() {
        return criteria;
    }

    /**
     * Limits the search to at most limit rows.
     */
    void setLimit(int limit) {
        this.limit = limit;
    }

    int getLimit() {
        return limit;
    }

    void setQuery(String query) {
        this.query = query;
    }

    /**
     * The SQL of the last search run with these criteria, or null.
     */
    String getQuery() {
        return query;
    }

    List<String> getNotes() {
        return notes;
    }

    void setStartTime() {
        startTime = System.currentTimeMillis();
    }

    void setEndTime() {
        endTime = System.currentTimeMillis();
    }

    /**
     * Milliseconds from start to end time.
     */
    long getTime() {
        return endTime - startTime;
    }
}
