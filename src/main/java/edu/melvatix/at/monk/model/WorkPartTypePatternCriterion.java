package edu.melvatix.at.monk.model;

/**
 * A search criterion to search for work part types that match a
 * pattern.
 */
public class WorkPartTypePatternCriterion extends PatternCriterion {

  /**
   * Get a work part type pattern criterion for use in tests.
   *
   * @return a work part type pattern criterion for use in tests.
   * @throws ModelException if exception occurs.
   */
  static WorkPartTypePatternCriterion getTestCriterion()
      throws ModelException {
    // A fixed pattern is used, so unlike the other test criteria this one does not depend on the
    // data.
    return new WorkPartTypePatternCriterion("**missing**");
  }

  /**
   * Construct a work part type pattern criterion.
   *
   * @param pattern work part type pattern.
   */
  public WorkPartTypePatternCriterion(String pattern) {
    super(pattern, WorkPartTypePatternCriterion.class);
  }
}
