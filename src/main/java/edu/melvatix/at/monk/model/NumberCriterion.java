/*
 * Builds a search criterion that matches number categories by tag. The varargs constructors wrap
 * their tags or NumberCategory objects in a list for the collection constructor. That constructor
 * passes the list to TagCriterion with the error text and NumberCategory.tagMap used for lookup.
 * The getters expose the resolved categories.
 */
package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

public class NumberCriterion extends TagCriterion<NumberCategory> {

    /**
     * Returns null when no number categories are loaded; otherwise uses the tag of the first one
     * from getAll.
     */
    static NumberCriterion getTestCriterion() throws ModelException {
        Collection<NumberCategory> all = NumberCategory.getAll();
        return all.size() > 0 ? new NumberCriterion(
            all.iterator().next().getTag()) : null;
    }

    public NumberCriterion(String ... tags) throws ModelException {
        this(Arrays.asList(tags));
    }

    public NumberCriterion(NumberCategory ... numberCategories)
            throws ModelException {
        this(Arrays.asList(numberCategories));
    }

    /**
     * Accepts String tags or NumberCategory objects. An unknown string tag throws ModelException.
     */
    public NumberCriterion(Collection<?> values) throws ModelException {
        super(values, "No such number category", NumberCriterion.class,
            NumberCategory.class, NumberCategory.tagMap);
    }

    public Collection<NumberCategory> getNumberCategories() {
        return getObjects();
    }

    public NumberCategory getNumberCategory() {
        return getObject();
    }
}
