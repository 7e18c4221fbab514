package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

/**
 * Search criterion based on a cumulative count associated with a
 * counter.
 */
public class CountCumCriterion extends LongCriterion {

  /**
   * Gets a count/cum search criterion for test purposes.
   *
   * @return count/cum search criterion for test purposes
   *
   * @throws ModelException if the criterion is not valid
   */
  static CountCumCriterion getTestCriterion() throws ModelException {
    // Matches cumulative counts from 0 through 10000 inclusive.
    return new CountCumCriterion(0L, 10000L);
  }

  /**
   * Creates an instance of <code>CountCumCriterion</code>
   * with a specified value.
   *
   * @param val Value for creating the count/cum criterion
   *
   * @throws ModelException if any value is negative
   */
  public CountCumCriterion(long val) throws ModelException {
    // A single value becomes the one-point range val..val, an exact count match.
    this(new LongRange(val, val));
  }

  /**
   * Creates an instance of <code>CountCumCriterion</code>
   * with a specified range.
   *
   * @param start Range start value
   * @param end Range end value
   *
   * @throws ModelException if either range value is negative and is not
   * equal to -1
   * @throws ModelException if a range specifies a range start that
   * is greater than the range end
   */
  public CountCumCriterion(long start, long end) throws ModelException {
    // -1 is the only negative value allowed, and it leaves that side of the range open.
    this(new LongRange(start, end));
  }

  /**
   * Creates an instance of <code>CountCumCriterion</code>
   * with specified ranges.
   *
   * @param ranges Ranges for creating the count/cum criterion
   *
   * @throws ModelException if a range is overlapping a previously-specified range
   * @throws ModelException if a range specifies a range start that
   * is greater than the range end
   * @throws ModelException if any range start value is identical to another
   * range start value
   */
  public CountCumCriterion(LongRange... ranges) throws ModelException {
    this(Arrays.asList(ranges));
  }

  /**
   * Creates an instance of <code>CountCumCriterion</code>
   * with specified ranges.
   *
   * @param ranges Ranges for creating the count/cum criterion
   *
   * @throws ModelException if a range is overlapping a previously-specified range
   * @throws ModelException if a range specifies a range start that
   * is greater than the range end
   * @throws ModelException if any range start value is identical to another
   * range start value
   */
  public CountCumCriterion(Collection<LongRange> ranges) throws ModelException {
    super(ranges, CountCumCriterion.class);
  }

  /**
   * Determines whether the cumulative count for a specified counter
   * matches this search criterion.
   *
   * @param counter Counter for which to find the cumulative count
   *
   * @return <code>true</code> if the search criterion matches for
   * the cumulative count of the specified counter
   */
  @Override
  boolean matches(Counter counter) {

    Collection<LongRange> ranges = getRanges();
    // Null ranges match every counter. An empty collection matches none, because the loop below
    // finds no range.
    if (ranges == null) {
      return true;
    }

    // Only the cumulative count is tested. The non-cumulative count of the same counter is
    // ignored.
    long count = counter.getCount(CumKind.CUM);
    for (LongRange range : ranges) {
      long start = range.getStart();
      long end = range.getEnd();
      // Both bounds are inclusive, and -1 leaves that side open. Count 7 matches 5..-1 and -1..7
      // but not 8..10.
      if ((start == -1 || start <= count) &&
          (end == -1 || count <= end)) {
        return true;
      }
    }

    // No range contains the count.
    return false;
  }

  /**
   * Gets the kind of the criterion (counter).
   *
   * @return counter criterion as the criterion kind
   */
  @Override
  CriterionKind getKind() {
    return CriterionKind.COUNTER;
  }

}
