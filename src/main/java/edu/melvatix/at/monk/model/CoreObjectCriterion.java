package edu.melvatix.at.monk.model;

/**
 * Base for criteria that name core objects, by id, tag or the objects themselves.
 */
public abstract class CoreObjectCriterion extends SearchCriterion {

    CoreObjectCriterion(Class criterionClass) throws ModelException {
        super(criterionClass);
    }
}
