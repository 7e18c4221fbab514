package edu.melvatix.at.monk.model;

/**
 * Search criterion based on a non-cumulative frequency associated with a
 * counter.
 */
public class FreqNonCumCriterion extends DoubleCriterion {

  /**
   * Gets a freq/noncum search criterion for test purposes.
   *
   * @return freq/noncum search criterion for test purposes
   *
   * @throws ModelException if the criterion is not valid
   */
  static FreqNonCumCriterion getTestCriterion() throws ModelException {
    // Matches non-cumulative frequencies from 0 through 10000 per 10,000, that is, all of them.
    return new FreqNonCumCriterion(0.0, 10000.0);
  }

  /**
   * Creates an instance of <code>FreqNonCumCriterion</code>
   * with a specified range.
   *
   * @param start Range start value, or -1 for no start
   * @param end Range end value, or -1 for no end
   *
   * @throws ModelException if a range specifies a range start that
   * is greater than the range end
   */
  public FreqNonCumCriterion(double start, double end) throws ModelException {
    super(start, end, FreqNonCumCriterion.class);
  }

  /**
   * Determines whether the non-cumulative frequency for a specified counter
   * matches this search criterion.
   *
   * @param counter Counter for which to find the non-cumulative frequency
   *
   * @return <code>true</code> if the search criterion matches for
   * the non-cumulative frequency of the specified counter
   */
  @Override
  boolean matches(Counter counter) {
    return contains(counter.getFreq(CumKind.NON_CUM));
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
