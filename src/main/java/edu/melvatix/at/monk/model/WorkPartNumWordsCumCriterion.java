package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

/**
 * A search criterion to search for work parts with a specified
 * cumulative number of words.
 */
public class WorkPartNumWordsCumCriterion extends LongCriterion {

  /**
   * Get a work part num words criterion for use in tests.
   *
   * @return a work part num words criterion for use in tests.
   * @throws ModelException if exception occurs.
   */
  static WorkPartNumWordsCumCriterion getTestCriterion()
      throws ModelException {

    for (WorkPart workPart : WorkPart.getAll()) {
      // Takes the exact cumulative word count of the first part where that count is nonzero, so at
      // least one part matches.
      if (workPart.getNumWords(CumKind.CUM) > 0) {
        return new WorkPartNumWordsCumCriterion(workPart.getNumWords(CumKind.CUM));
      }
    }

    // Null when there are no work parts or every cumulative word count is zero.
    return null;
  }

  /**
   * Construct a work part num words criterion for a single value.
   *
   * @param val needle long integer value.
   * @throws ModelException if an error occurs.
   */
  public WorkPartNumWordsCumCriterion(long val)
      throws ModelException {
    // A single value becomes [val, val]; 1000 matches only exactly 1000 words.
    this (new LongRange(val, val));
  }

  /**
   * Construct a work part num words criterion for a range.
   *
   * @param start start value of range (inclusive).
   * @param end end value of range (inclusive).
   * @throws ModelException if an error occurs.
   */
  public WorkPartNumWordsCumCriterion(long start, long end)
      throws ModelException {
    // Inclusive at both ends: (500, 600) includes both 500 and 600.
    this (new LongRange(start, end));
  }

  /**
   * Construct a work part num words criterion from an array of
   * ranges.
   *
   * @param ranges ranges of longs to include in the criterion.
   * @throws ModelException if an error occurs.
   */
  public WorkPartNumWordsCumCriterion(LongRange... ranges)
      throws ModelException {
    this (Arrays.asList(ranges));
  }

  /**
   * Construct a work part num words criterion from a collection of
   * ranges.
   *
   * @param ranges collection of ranges of longs to include in the
   * criterion.
   * @throws ModelException if an error occurs.
   */
  public WorkPartNumWordsCumCriterion(Collection<LongRange> ranges)
      throws ModelException {
    // This differs from the non-cumulative variant only in the class passed here.
    super(ranges, WorkPartNumWordsCumCriterion.class);
  }
}
