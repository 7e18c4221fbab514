package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

/**
 * A search criterion to search for word counts for those work parts
 * that are ancestors of a given list of work parts.
 */
public class WorkPartAncestorOfCriterion extends IdCriterion<WorkPart> {

  /**
   * Get a work part ancestor criterion for use in tests.
   *
   * @return work part ancestor criterion for use in tests.
   * @throws ModelException if exception occurs.
   */
  static WorkPartAncestorOfCriterion getTestCriterion()
      throws ModelException {

    // Find a work part with a parent.

    for (WorkPart workPart : WorkPart.getAll()) {
      // Only a part with a parent has ancestors besides itself, so the test criterion is built
      // from the first such part that getAll returns.
      if (workPart.getParent() != null)
        return new WorkPartAncestorOfCriterion(workPart);
    }
    // Null when no work part has a parent, so callers of the test criterion must allow for null.
    return null;
  }

  /**
   * Construct a work part ancestor criterion.
   *
   * @param tags array of work part tags to include in the work part
   * ancestor criterion.
   * @throws ModelException if a tag does not exist.
   */
  public WorkPartAncestorOfCriterion(String... tags)
      throws ModelException {
    // The varargs constructors both lead to the Collection constructor, so tags and work parts go
    // through the same path.
    this (Arrays.asList(tags));
  }

  /**
   * Construct a work part ancestor criterion.
   *
   * @param workParts array of work parts to include in the work part
   * ancestor criterion.
   * @throws ModelException if a tag does not exist.
   */
  public WorkPartAncestorOfCriterion(WorkPart... workParts)
      throws ModelException {
    this (Arrays.asList(workParts));
  }

  /**
   * Construct a work part ancestor criterion.
   *
   * @param values collection of values to include in the work part
   * ancestor criterion.
   * @throws ModelException if a tag does not exist.
   */
  public WorkPartAncestorOfCriterion(Collection<?> values)
      throws ModelException {
    // Values may be tags or work parts. The message text goes with the ModelException for a tag
    // that has no work part.
    super(values,
          "No such work part tag",
          WorkPartAncestorOfCriterion.class,
          WorkPart.class,
          WorkPart.idMap,
          WorkPart.tagMap);
  }

  /**
   * Get collection of work parts that are descendants of desired
   * ancestors.
   *
   * @return collection of desired work parts.
   */
  public Collection<WorkPart> getWorkParts() {
    return getObjects();
  }

  /**
   * Get the first work part in the work part ancestor criterion or
   * null if none.
   *
   * @return the first work part in the work part ancestor criterion
   * or null if none.
   */
  public WorkPart getWorkPart() {
    // Only the first work part is returned; use getWorkParts when the criterion was built from
    // several.
    return getObject();
  }
}
