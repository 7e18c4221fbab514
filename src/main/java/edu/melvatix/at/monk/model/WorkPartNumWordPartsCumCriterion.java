package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

/**
 * A search criterion to search for cumulative word part counts for
 * a given set of work parts with specified number of word parts.
 */
public class WorkPartNumWordPartsCumCriterion extends LongCriterion {

  /**
   * Get a work part num word parts criterion for use in tests.
   *
   * @return a work part num word parts criterion for use in tests.
   * @throws ModelException if exception occurs.
   */
  static WorkPartNumWordPartsCumCriterion getTestCriterion()
      throws ModelException {

    for (WorkPart workPart : WorkPart.getAll()) {
      // Uses the first work part with a nonzero cumulative count and takes that exact count, so
      // the criterion matches at least that part.
      if (workPart.getNumWordParts(CumKind.CUM) > 0) {
        return
          new WorkPartNumWordPartsCumCriterion(
            workPart.getNumWordParts(CumKind.CUM));
      }
    }

    // Null when there are no work parts or every cumulative word part count is zero.
    return null;
  }

  /**
   * Construct a work part num word parts criterion for a single value.
   *
   * @param val needle long integer value.
   * @throws ModelException if an error occurs.
   */
  public WorkPartNumWordPartsCumCriterion(long val)
      throws ModelException {
    // A single value becomes [val, val]; 250 matches only a count of exactly 250.
    this (new LongRange(val, val));
  }

  /**
   * Construct a work part num word parts criterion for a range.
   *
   * @param start start value of range (inclusive).
   * @param end end value of range (inclusive).
   * @throws ModelException if an error occurs.
   */
  public WorkPartNumWordPartsCumCriterion(long start, long end)
      throws ModelException {
    // Inclusive at both ends: (100, 200) matches every count from 100 through 200.
    this (new LongRange(start, end));
  }

  /**
   * Construct a work part num word parts criterion from an array of
   * ranges.
   *
   * @param ranges ranges of longs to include in the criterion.
   * @throws ModelException if an error occurs.
   */
  public WorkPartNumWordPartsCumCriterion(LongRange... ranges)
      throws ModelException {
    this (Arrays.asList(ranges));
  }

  /**
   * Construct a work part num word parts criterion from a collection of
   * ranges.
   *
   * @param ranges collection of ranges of longs to include in the
   * criterion.
   * @throws ModelException if an error occurs.
   */
  public WorkPartNumWordPartsCumCriterion(Collection<LongRange> ranges)
      throws ModelException {
    // The class argument is the only thing that separates this criterion from the other
    // LongCriterion subclasses shown.
    super(ranges, WorkPartNumWordPartsCumCriterion.class);
  }
}
