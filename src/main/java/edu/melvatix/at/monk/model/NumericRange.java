package edu.melvatix.at.monk.model;

/**
 * Base for the ranges of numeric criteria. A negative bound leaves that end open.
 */
public abstract class NumericRange {
}
