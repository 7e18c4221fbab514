/*
 * Builds a search criterion that matches mood categories by tag. Each constructor passes its tags
 * or MoodCategory objects into the collection constructor. That constructor hands them to
 * TagCriterion with the error text and MoodCategory.tagMap, which resolves string tags. The
 * getters return the resolved categories from the base class.
 */
package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

public class MoodCriterion extends TagCriterion<MoodCategory> {

    /**
     * Returns null when no mood categories are loaded; otherwise uses the tag of the first
     * category that getAll yields.
     */
    static MoodCriterion getTestCriterion() throws ModelException {
        Collection<MoodCategory> all = MoodCategory.getAll();
        return all.size() > 0 ? new MoodCriterion(
            all.iterator().next().getTag()) : null;
    }

    public MoodCriterion(String ... tags) throws ModelException {
        this(Arrays.asList(tags));
    }

    public MoodCriterion(MoodCategory ... moodCategories)
            throws ModelException {
        this(Arrays.asList(moodCategories));
    }

    /**
     * Accepts String tags or MoodCategory objects. An unknown string tag throws ModelException.
     */
    public MoodCriterion(Collection<?> values) throws ModelException {
        super(values, "No such mood category", MoodCriterion.class,
            MoodCategory.class, MoodCategory.tagMap);
    }

    public Collection<MoodCategory> getMoodCategories() {
        return getObjects();
    }

    public MoodCategory getMoodCategory() {
        return getObject();
    }
}
