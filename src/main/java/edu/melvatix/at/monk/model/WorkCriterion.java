package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

/**
 * A work tag search criterion.
 */
public class WorkCriterion
	extends IdCriterion<Work> {

	/**
	* Used for unit test only.
	* <P>
	* @return a test object of this type
	*/
	static WorkCriterion getTestCriterion()
		throws ModelException {
		// Picks the first work, in allWorks order, that has at least one word counting its parts.
		// Returns null if there is none.
		for (Work work : Work.getAll()) {
			if (work.getNumWords(CumKind.CUM) > 0)
				return new WorkCriterion(work);
		}
		return null;
	}

	/**
	 * Create a new work criterion.
	 * <P>
	 * @param tags one or more tags
	 * <P>
	 * @throws ModelException
	 */
	public WorkCriterion(String... tags)
		throws ModelException {
		// Tags and work objects both go through the collection constructor.
		this(Arrays.asList(tags));
	}

	/**
	 * Create a new work criterion.
	 * <P>
	 * @param works one or more work objects
	 * <P>
	 * @throws ModelException
	 */
	public WorkCriterion(Work... works)
		throws ModelException {
		this(Arrays.asList(works));
	}

	/**
	 * Create a new work criterion.
	 * <P>
	 * @param values a collection of tags or work objects
	 * <P>
	 * @throws ModelException
	 */
	public WorkCriterion(Collection<?> values)
		throws ModelException {
		// Work's id and tag maps are handed over directly, so works must be loaded before any
		// criterion is built.
		super(values, "No such work tag",
			WorkCriterion.class, Work.class, Work.idMap, Work.tagMap);
	}

	/**
	 * Get works for this criterion.
	 * <P>
	 * @return a collection of work objects
	 */
	public Collection<Work> getWorks() {
		return getObjects();
	}

	/**
	 * Get the first work for this criterion.
	 * <P>
	 * @return the first work object for this criterion
	 */
	public Work getWork() {
		return getObject();
	}
}
