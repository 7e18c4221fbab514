package edu.melvatix.at.monk.model;

/**
 * A search criterion to search for work titles that match a pattern.
 */
public class WorkTitlePatternCriterion extends PatternCriterion {

  /**
   * Get a work title pattern criterion for use in tests.
   *
   * @return a work title pattern criterion for use in tests.
   * @throws ModelException if exception occurs.
   */
  static WorkTitlePatternCriterion getTestCriterion()
      throws ModelException {

    for (Work work : Work.getAll()) {
      // Works are filtered on the cumulative count, not the non-cumulative count used for work
      // part titles.
      if (work.getNumWords(CumKind.CUM) == 0)
        continue;

      String title = work.getTitle();
      int len = title.length();
      // Drops the last character and appends "*". For example, "Hamlet" gives "Hamle*".
      String pattern = title.substring(0, len - 1) + "*";
      return new WorkTitlePatternCriterion(pattern);
    }
    return null;
  }

  /**
   * Construct a work title pattern criterion.
   *
   * @param pattern work title pattern.
   */
  public WorkTitlePatternCriterion(String pattern) {
    super(pattern, WorkTitlePatternCriterion.class);
  }
}
