package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

/**
 * A search criterion to search for work parts with a specified
 * non-cumulative number of words.
 */
public class WorkPartNumWordsNonCumCriterion extends LongCriterion {

  /**
   * Get a work part num words criterion for use in tests.
   *
   * @return a work part num words criterion for use in tests.
   * @throws ModelException if exception occurs.
   */
  static WorkPartNumWordsNonCumCriterion getTestCriterion()
      throws ModelException {

    for (WorkPart workPart : WorkPart.getAll()) {
      // Takes the exact non-cumulative word count of the first part where that count is nonzero.
      if (workPart.getNumWords(CumKind.NON_CUM) > 0) {
        return
          new WorkPartNumWordsNonCumCriterion(
            workPart.getNumWords(CumKind.NON_CUM));
      }
    }

    // Null when there are no work parts or every non-cumulative word count is zero.
    return null;
  }

  /**
   * Construct a work part num words criterion for a single value.
   *
   * @param val needle long integer value.
   * @throws ModelException if an error occurs.
   */
  public WorkPartNumWordsNonCumCriterion(long val)
      throws ModelException {
    // A single value becomes [val, val]; 75 matches only exactly 75 words.
    this (new LongRange(val, val));
  }

  /**
   * Construct a work part num words criterion for a range.
   *
   * @param start start value of range (inclusive).
   * @param end end value of range (inclusive).
   * @throws ModelException if an error occurs.
   */
  public WorkPartNumWordsNonCumCriterion(long start, long end)
      throws ModelException {
    // Inclusive at both ends: (0, 10) also matches parts with no words of their own.
    this (new LongRange(start, end));
  }

  /**
   * Construct a work part num words criterion from an array of
   * ranges.
   *
   * @param ranges ranges of longs to include in the criterion.
   * @throws ModelException if an error occurs.
   */
  public WorkPartNumWordsNonCumCriterion(LongRange... ranges)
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
  public WorkPartNumWordsNonCumCriterion(Collection<LongRange> ranges)
      throws ModelException {
    // This differs from the cumulative variant only in the class passed here.
    super(ranges, WorkPartNumWordsNonCumCriterion.class);
  }
}
