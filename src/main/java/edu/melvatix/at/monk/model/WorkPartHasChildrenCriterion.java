package edu.melvatix.at.monk.model;

/**
 * A search criterion to search for work parts that have children or
 * for work parts that do not have children.
 */
public class WorkPartHasChildrenCriterion extends YesNoCriterion {

  /**
   * Get a criterion for use in tests.
   *
   * @return criterion for use in tests.
   * @throws ModelException if exception occurs.
   */
  static WorkPartHasChildrenCriterion getTestCriterion()
      throws ModelException {
    // YES makes the criterion non-empty, so it adds a where clause. IGNORE would make it empty,
    // and it would not contribute to the search.
    return new WorkPartHasChildrenCriterion(YesNo.YES);
  }

  /**
   * Construct a work part has children criterion.
   *
   * @param option indicates whether to find work parts that have
   * children or do not have children or no preference.
   * @throws ModelException on error.
   */
  public WorkPartHasChildrenCriterion(YesNo option)
      throws ModelException {
    super(option, WorkPartHasChildrenCriterion.class);
  }
}
