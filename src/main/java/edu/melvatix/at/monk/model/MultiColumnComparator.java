package edu.melvatix.at.monk.model;

/**
 * Base for the comparators that sort core objects by a list of sort options, each later option
 * breaking the ties left by the earlier ones.
 */
public abstract class MultiColumnComparator {
}
