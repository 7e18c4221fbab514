package edu.melvatix.at.monk.model;

/**
 * Search criterion based on a cumulative frequency associated with a
 * counter.
 */
public class FreqCumCriterion extends DoubleCriterion {

  /**
   * Gets a freq/cum search criterion for test purposes.
   *
   * @return freq/cum search criterion for test purposes
   *
   * @throws ModelException if the criterion is not valid
   */
  static FreqCumCriterion getTestCriterion() throws ModelException {
    // Matches cumulative frequencies from 0 through 10000 per 10,000, that is, all of them.
    return new FreqCumCriterion(0.0, 10000.0);
  }

  /**
   * Creates an instance of <code>FreqCumCriterion</code>
   * with a specified range.
   *
   * @param start Range start value, or -1 for no start
   * @param end Range end value, or -1 for no end
   *
   * @throws ModelException if a range specifies a range start that
   * is greater than the range end
   */
  public FreqCumCriterion(double start, double end) throws ModelException {
    super(start, end, FreqCumCriterion.class);
  }

  /**
   * Determines whether the cumulative frequency for a specified counter
   * matches this search criterion.
   *
   * @param counter Counter for which to find the cumulative frequency
   *
   * @return <code>true</code> if the search criterion matches for
   * the cumulative frequency of the specified counter
   */
  @Override
  boolean matches(Counter counter) {
    return contains(counter.getFreq(CumKind.CUM));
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
