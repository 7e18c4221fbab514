package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

/**
 * A search criterion to search for non-cumulative word part counts for
 * a given set of work parts with specified number of word parts.
 */
public class WorkPartNumWordPartsNonCumCriterion extends LongCriterion {

  /**
   * Get a work part num word parts criterion for use in tests.
   *
   * @return a work part num word parts criterion for use in tests.
   * @throws ModelException if exception occurs.
   */
  static WorkPartNumWordPartsNonCumCriterion getTestCriterion()
      throws ModelException {

    for (WorkPart workPart : WorkPart.getAll()) {
      // Uses the non-cumulative count of the first work part where that count is nonzero, so at
      // least that part matches.
      if (workPart.getNumWordParts(CumKind.NON_CUM) > 0) {
        return
          new WorkPartNumWordPartsNonCumCriterion(
            workPart.getNumWordParts(CumKind.NON_CUM));
      }
    }

    // Null when there are no work parts or every non-cumulative word part count is zero.
    return null;
  }

  /**
   * Construct a work part num word parts criterion for a single value.
   *
   * @param val needle long integer value.
   * @throws ModelException if an error occurs.
   */
  public WorkPartNumWordPartsNonCumCriterion(long val)
      throws ModelException {
    // A single value becomes [val, val]; 40 matches only a count of exactly 40.
    this (new LongRange(val, val));
  }

  /**
   * Construct a work part num word parts criterion for a range.
   *
   * @param start start value of range (inclusive).
   * @param end end value of range (inclusive).
   * @throws ModelException if an error occurs.
   */
  public WorkPartNumWordPartsNonCumCriterion(long start, long end)
      throws ModelException {
    // Inclusive at both ends: (10, 20) matches counts 10 through 20.
    this (new LongRange(start, end));
  }

  /**
   * Construct a work part num word parts criterion from an array of
   * ranges.
   *
   * @param ranges ranges of longs to include in the criterion.
   * @throws ModelException if an error occurs.
   */
  public WorkPartNumWordPartsNonCumCriterion(LongRange... ranges)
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
  public WorkPartNumWordPartsNonCumCriterion(Collection<LongRange> ranges)
      throws ModelException {
    // This differs from the cumulative word part criterion only in the class passed here.
    super(ranges, WorkPartNumWordPartsNonCumCriterion.class);
  }
}
