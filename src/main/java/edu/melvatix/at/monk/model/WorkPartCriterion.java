package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

/**
 * A search criterion to search for a given list of work parts, or for
 * the words and word counts in them.
 */
public class WorkPartCriterion extends IdCriterion<WorkPart> {

  /**
   * Get a work part criterion for use in tests.
   *
   * @return work part criterion for use in tests.
   * @throws ModelException if exception occurs.
   */
  static WorkPartCriterion getTestCriterion()
      throws ModelException {

    // Find a work part with words of its own.

    for (WorkPart workPart : WorkPart.getAll()) {
      // A part with words of its own has words and counts to find, so the test criterion is built
      // from the first such part that getAll returns.
      if (workPart.hasWords())
        return new WorkPartCriterion(workPart);
    }
    // Null when no work part has words, so callers of the test criterion must allow for null.
    return null;
  }

  /**
   * Construct a work part criterion.
   *
   * @param tags array of work part tags to include in the work part
   * criterion.
   * @throws ModelException if a tag does not exist.
   */
  public WorkPartCriterion(String... tags)
      throws ModelException {
    // The varargs constructors both lead to the Collection constructor, so tags and work parts go
    // through the same path.
    this (Arrays.asList(tags));
  }

  /**
   * Construct a work part criterion.
   *
   * @param workParts array of work parts to include in the work part
   * criterion.
   * @throws ModelException if a tag does not exist.
   */
  public WorkPartCriterion(WorkPart... workParts)
      throws ModelException {
    this (Arrays.asList(workParts));
  }

  /**
   * Construct a work part criterion.
   *
   * @param values collection of values to include in the work part
   * criterion.
   * @throws ModelException if a tag does not exist.
   */
  public WorkPartCriterion(Collection<?> values)
      throws ModelException {
    // Values may be tags or work parts. The message text goes with the ModelException for a tag
    // that has no work part.
    super(values,
          "No such work part tag",
          WorkPartCriterion.class,
          WorkPart.class,
          WorkPart.idMap,
          WorkPart.tagMap);
  }

  /**
   * Get collection of work parts in the work part criterion.
   *
   * @return collection of desired work parts.
   */
  public Collection<WorkPart> getWorkParts() {
    return getObjects();
  }

  /**
   * Get the first work part in the work part criterion or
   * null if none.
   *
   * @return the first work part in the work part criterion
   * or null if none.
   */
  public WorkPart getWorkPart() {
    // Only the first work part is returned; use getWorkParts when the criterion was built from
    // several.
    return getObject();
  }
}
