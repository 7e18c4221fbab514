package edu.melvatix.at.monk.model;

/**
 * A search criterion to search for work parts that have words or
 * work parts that do not have words.
 */
public class WorkPartHasWordsCriterion extends YesNoCriterion {

  /**
   * Get a criterion for use in tests.
   *
   * @return criterion for use in tests.
   * @throws ModelException if exception occurs.
   */
  static WorkPartHasWordsCriterion getTestCriterion()
      throws ModelException {
    return new WorkPartHasWordsCriterion(YesNo.YES);
  }

  /**
   * Construct a work part has words criterion.
   *
   * @param option indicates whether to find work parts that have
   * words or do not have words or no preference.
   * @throws ModelException on error.
   */
  public WorkPartHasWordsCriterion(YesNo option)
      throws ModelException {
    super(option, WorkPartHasWordsCriterion.class);
  }

  /**
   * Get the where clause for this search criterion.
   *
   * @param column name of column in the table to be searched.
   * @return where clause for this search criterion.
   */
  @Override
  String getWhereClause(String column) {
    // The column holds a count, not a 0/1 flag, so this overrides the superclass form. For column
    // c, YES gives "c > 0" and NO gives "c = 0".
    return
        column +
        ((getOption() == YesNo.YES) ? " > 0" : " = 0");
  }
}
