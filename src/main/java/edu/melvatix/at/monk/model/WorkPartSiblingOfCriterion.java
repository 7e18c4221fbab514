package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

/**
 * A search criterion to search for word counts for those work parts
 * that are siblings of a given list of work parts.
 */
public class WorkPartSiblingOfCriterion
    extends IdCriterion<WorkPart> {

  /**
   * Get a work part sibling criterion for use in tests.
   *
   * @return work part sibling criterion for use in tests.
   * @throws ModelException if exception occurs.
   */
  static WorkPartSiblingOfCriterion getTestCriterion()
      throws ModelException {

    // Find a work part with level > 0.

    for (WorkPart workPart : WorkPart.getAll()) {
      // The first work part whose level is above 0 is used; parts at level 0 are never chosen.
      if (workPart.getLevel() > 0)
        return new WorkPartSiblingOfCriterion(workPart);
    }
    // Null when no work part has a level above 0, so callers must allow for null.
    return null;
  }

  /**
   * Construct a work part sibling of criterion.
   *
   * @param tags array of work part tags to include in the work part
   * sibling of criterion.
   * @throws ModelException if a tag does not exist.
   */
  public WorkPartSiblingOfCriterion(String... tags)
      throws ModelException {
    // Tags and work parts both go through the Collection constructor.
    this (Arrays.asList(tags));
  }

  /**
   * Construct a work part sibling of criterion.
   *
   * @param workParts array of work parts to include in the work part
   * sibling of criterion.
   * @throws ModelException if a tag does not exist.
   */
  public WorkPartSiblingOfCriterion(WorkPart... workParts)
      throws ModelException {
    this (Arrays.asList(workParts));
  }

  /**
   * Construct a work part sibling of criterion.
   *
   * @param values collection of values to include in the work part
   * sibling of criterion.
   * @throws ModelException if a tag does not exist.
   */
  public WorkPartSiblingOfCriterion(Collection<?> values)
      throws ModelException {
    // Values may be tags or work parts. The message text goes with the ModelException for a tag
    // that has no work part.
    super(values,
          "No such work part tag",
          WorkPartSiblingOfCriterion.class,
          WorkPart.class,
          WorkPart.idMap,
          WorkPart.tagMap);
  }

  /**
   * Get the work parts in this work part sibling of criterion.
   *
   * @return the work parts in this work part sibling of criterion.
   */
  public Collection<WorkPart> getWorkParts() {
    return getObjects();
  }

  /**
   * Get the first work part in the work part sibling criterion or
   * null if none.
   *
   * @return the first work part in the work part sibling criterion or
   * null if none.
   */
  public WorkPart getWorkPart() {
    // Only the first work part is returned; use getWorkParts when several were given.
    return getObject();
  }
}
