/*
 * Tag criterion over tense categories that checks string tags against the registered categories
 * and returns the matching shared instances.
 */
package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

public class TenseCriterion extends TagCriterion<TenseCategory> {

    static TenseCriterion getTestCriterion() throws ModelException {
        Collection<TenseCategory> all = TenseCategory.getAll();
        // Builds a criterion from the first category in tag order, or returns null when no
        // categories are loaded.
        return all.size() > 0 ? new TenseCriterion(
            all.iterator().next().getTag()) : null;
    }

    public TenseCriterion(String ... tags) throws ModelException {
        this(Arrays.asList(tags));
    }

    public TenseCriterion(TenseCategory ... tenseCategories)
            throws ModelException {
        this(Arrays.asList(tenseCategories));
    }

    public TenseCriterion(Collection<?> values) throws ModelException {
        // An unknown string tag such as "xyz" throws a ModelException with the message "No such
        // tense category: xyz".
        super(values, "No such tense category", TenseCriterion.class,
            TenseCategory.class, TenseCategory.tagMap);
    }

    public Collection<TenseCategory> getTenseCategories() {
        return getObjects();
    }

    public TenseCategory getTenseCategory() {
        return getObject();
    }
}
