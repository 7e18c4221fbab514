/*
 * Builds a search criterion that matches negative categories by tag. The String and
 * NegativeCategory varargs constructors both wrap their arguments in a list for the collection
 * constructor. That constructor passes the list, the error text and NegativeCategory.tagMap to
 * TagCriterion for resolution. The getters return what the base class resolved.
 */
package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

public class NegativeCriterion extends TagCriterion<NegativeCategory> {

    /**
     * Returns null when no negative categories are loaded; otherwise uses the tag of the first one
     * getAll yields.
     */
    static NegativeCriterion getTestCriterion() throws ModelException {
        Collection<NegativeCategory> all = NegativeCategory.getAll();
        return all.size() > 0 ? new NegativeCriterion(
            all.iterator().next().getTag()) : null;
    }

    public NegativeCriterion(String ... tags) throws ModelException {
        this(Arrays.asList(tags));
    }

    public NegativeCriterion(NegativeCategory ... negativeCategories)
            throws ModelException {
        this(Arrays.asList(negativeCategories));
    }

    /**
     * Accepts String tags or NegativeCategory objects. An unknown string tag throws ModelException.
     */
    public NegativeCriterion(Collection<?> values) throws ModelException {
        super(values, "No such negative category", NegativeCriterion.class,
            NegativeCategory.class, NegativeCategory.tagMap);
    }

    public Collection<NegativeCategory> getNegativeCategories() {
        return getObjects();
    }

    public NegativeCategory getNegativeCategory() {
        return getObject();
    }
}
