package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

/**
 * A search criterion to search for word counts for those work parts
 * that are descendants of a given list of work parts.
 */
public class WorkPartDescendantOfCriterion extends IdCriterion<WorkPart> {

  /**
   * Get a work part descendant criterion for use in tests.
   *
   * @return work part descendant criterion for use in tests.
   * @throws ModelException if exception occurs.
   */
  static WorkPartDescendantOfCriterion getTestCriterion()
      throws ModelException {

    // Find a work part with children.

    for (WorkPart workPart : WorkPart.getAll()) {
      // Only a part with children can have descendants, so the test criterion is built from the
      // first such part that getAll returns.
      if (workPart.hasChildren())
        return new WorkPartDescendantOfCriterion(workPart);
    }
    // Null when no work part has children, so callers of the test criterion must allow for null.
    return null;
  }

  /**
   * Construct a work part descendant criterion.
   *
   * @param tags array of work part tags to include in the work part
   * descendant criterion.
   * @throws ModelException if a tag does not exist.
   */
  public WorkPartDescendantOfCriterion(String... tags)
      throws ModelException {
    // The varargs constructors both lead to the Collection constructor, so tags and work parts go
    // through the same path.
    this (Arrays.asList(tags));
  }

  /**
   * Construct a work part descendant criterion.
   *
   * @param workParts array of work parts to include in the work part
   * descendant criterion.
   * @throws ModelException if a tag does not exist.
   */
  public WorkPartDescendantOfCriterion(WorkPart... workParts)
      throws ModelException {
    this (Arrays.asList(workParts));
  }

  /**
   * Construct a work part descendant criterion.
   *
   * @param values collection of values to include in the work part
   * descendant criterion.
   * @throws ModelException if a tag does not exist.
   */
  public WorkPartDescendantOfCriterion(Collection<?> values)
      throws ModelException {
    // Values may be tags or work parts. The message text goes with the ModelException for a tag
    // that has no work part.
    super(values,
          "No such work part tag",
          WorkPartDescendantOfCriterion.class,
          WorkPart.class,
          WorkPart.idMap,
          WorkPart.tagMap);
  }

  /**
   * Get collection of work parts that are ancestors of desired
   * descendants.
   *
   * @return collection of desired work parts.
   */
  public Collection<WorkPart> getWorkParts() {
    return getObjects();
  }

  /**
   * Get the first work part in the work part descendant criterion or
   * null if none.
   *
   * @return the first work part in the work part descendant criterion
   * or null if none.
   */
  public WorkPart getWorkPart() {
    // Only the first work part is returned; use getWorkParts when the criterion was built from
    // several.
    return getObject();
  }
}
