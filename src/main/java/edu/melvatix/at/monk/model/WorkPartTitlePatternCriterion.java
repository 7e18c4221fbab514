package edu.melvatix.at.monk.model;

/**
 * A search criterion to search for work part titles that match a
 * pattern.
 */
public class WorkPartTitlePatternCriterion extends PatternCriterion {

  /**
   * Get a work part title pattern criterion for use in tests.
   *
   * @return a work part title pattern criterion for use in tests.
   * @throws ModelException if exception occurs.
   */
  static WorkPartTitlePatternCriterion getTestCriterion()
      throws ModelException {

    for (WorkPart workPart : WorkPart.getAll()) {
      // Parts with no non-cumulative words are skipped, so the title comes from a part that holds
      // words directly.
      if (workPart.getNumWords(CumKind.NON_CUM) == 0)
        continue;

      String title = workPart.getTitle();
      int len = title.length();
      // An untitled part has no last character to drop, so the next part is tried.
      if (len == 0)
        continue;
      // Drops the last character and appends "*". For example, title "Act 1" gives pattern "Act
      // *".
      String pattern = title.substring(0, len - 1) + "*";
      return new WorkPartTitlePatternCriterion(pattern);
    }
    return null;
  }

  /**
   * Construct a work part title pattern criterion.
   *
   * @param pattern work part title pattern.
   */
  public WorkPartTitlePatternCriterion(String pattern) {
    super(pattern, WorkPartTitlePatternCriterion.class);
  }
}
