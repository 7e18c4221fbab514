package edu.melvatix.at.monk.model;

/**
 * Base for criteria on a numeric value or range of values.
 */
public abstract class NumericCriterion extends SearchCriterion {

    NumericCriterion(Class criterionClass) throws ModelException {
        super(criterionClass);
    }
}
