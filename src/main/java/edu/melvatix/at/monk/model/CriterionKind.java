/*
 * Tells where a criterion is applied: Counter.find tests COUNTER criteria in memory against
 * finished counters after the search has run.
 */
package edu.melvatix.at.monk.model;

//==============================================================================
//CriterionKind
//==============================================================================
/**
 * Criterion Kind.
 *
 */
//==============================================================================

enum CriterionKind {
    SQL,
    COUNTER,
}
