/*
 * Builds a search criterion that matches person categories by tag. Both varargs constructors list
 * their arguments and delegate to the collection constructor. That constructor passes them to
 * TagCriterion along with the error text and PersonCategory.tagMap, which resolves string tags.
 * The getters return the resolved categories.
 */
package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

public class PersonCriterion extends TagCriterion<PersonCategory> {

    /**
     * Returns null when no person categories are loaded; otherwise uses the first tag that getAll
     * yields.
     */
    static PersonCriterion getTestCriterion() throws ModelException {
        Collection<PersonCategory> all = PersonCategory.getAll();
        return all.size() > 0 ? new PersonCriterion(
            all.iterator().next().getTag()) : null;
    }

    public PersonCriterion(String ... tags) throws ModelException {
        this(Arrays.asList(tags));
    }

    public PersonCriterion(PersonCategory ... personCategories)
            throws ModelException {
        this(Arrays.asList(personCategories));
    }

    /**
     * Accepts String tags or PersonCategory objects. An unknown string tag throws ModelException.
     */
    public PersonCriterion(Collection<?> values) throws ModelException {
        super(values, "No such person category", PersonCriterion.class,
            PersonCategory.class, PersonCategory.tagMap);
    }

    public Collection<PersonCategory> getPersonCategories() {
        return getObjects();
    }

    public PersonCategory getPersonCategory() {
        return getObject();
    }
}
