package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

/**
 * A search criterion to search for work parts that have specified
 * levels.
 */
public class WorkPartLevelCriterion extends LongCriterion {

  /**
   * Get a work part level criterion for use in tests.
   *
   * @return a work part level criterion for use in tests.
   * @throws ModelException if exception occurs.
   */
  static WorkPartLevelCriterion getTestCriterion()
      throws ModelException {

    // A fixed level of 1 is used. Unlike the count criteria, nothing checks that any work part has
    // this level.
    return new WorkPartLevelCriterion(1L);
  }

  /**
   * Construct a work part level criterion for a single value.
   *
   * @param val needle long integer value.
   * @throws ModelException if an error occurs.
   */
  public WorkPartLevelCriterion(long val)
      throws ModelException {
    // A single value becomes the range [val, val] because ranges include both ends. For example, 3
    // matches only level 3.
    this (new LongRange(val, val));
  }

  /**
   * Construct a work part level criterion for a range.
   *
   * @param start start value of range (inclusive).
   * @param end end value of range (inclusive).
   * @throws ModelException if an error occurs.
   */
  public WorkPartLevelCriterion(long start, long end)
      throws ModelException {
    // Both ends are included, so (1, 3) matches levels 1, 2 and 3.
    this (new LongRange(start, end));
  }

  /**
   * Construct a work part level criterion from an array of ranges.
   *
   * @param ranges ranges of longs to include in the criterion.
   * @throws ModelException if an error occurs.
   */
  public WorkPartLevelCriterion(LongRange... ranges)
      throws ModelException {
    this (Arrays.asList(ranges));
  }

  /**
   * Construct a work part level criterion from a collection of
   * ranges.
   *
   * @param ranges collection of ranges of longs to include in the
   * criterion.
   * @throws ModelException if an error occurs.
   */
  public WorkPartLevelCriterion(Collection<LongRange> ranges)
      throws ModelException {
    // All constructors end here, so the criterion always holds a collection of ranges.
    super(ranges, WorkPartLevelCriterion.class);
  }
}
