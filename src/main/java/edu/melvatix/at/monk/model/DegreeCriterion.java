/*
 * Search criterion that selects degree categories by tag or by instance, with tags resolved
 * through DegreeCategory.tagMap.
 */
package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

public class DegreeCriterion extends TagCriterion<DegreeCategory> {

    /**
     * Builds a criterion on the first category in tag order, or returns null when no degree
     * categories are loaded.
     */
    static DegreeCriterion getTestCriterion() throws ModelException {
        Collection<DegreeCategory> all = DegreeCategory.getAll();
        return all.size() > 0 ? new DegreeCriterion(
            all.iterator().next().getTag()) : null;
    }

    /**
     * Both varargs forms wrap their arguments with Arrays.asList and go through the collection
     * constructor.
     */
    public DegreeCriterion(String ... tags) throws ModelException {
        this(Arrays.asList(tags));
    }

    public DegreeCriterion(DegreeCategory ... degreeCategories)
            throws ModelException {
        this(Arrays.asList(degreeCategories));
    }

    /**
     * Accepts String tags or DegreeCategory objects. An unknown string tag throws ModelException.
     */
    public DegreeCriterion(Collection<?> values) throws ModelException {
        super(values, "No such degree category", DegreeCriterion.class,
            DegreeCategory.class, DegreeCategory.tagMap);
    }

    public Collection<DegreeCategory> getDegreeCategories() {
        return getObjects();
    }

    public DegreeCategory getDegreeCategory() {
        return getObject();
    }
}
