package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

/**
 * A work number of authors search criterion.
 */
public class WorkNumAuthorsCriterion
	extends LongCriterion {

	/**
	* Used for unit test only.
	* <P>
	* @return a test object of this type
	*/
	static WorkNumAuthorsCriterion getTestCriterion()
		throws ModelException {
		// Passes start 1 and end -1 to LongRange as given.
		return new WorkNumAuthorsCriterion(1, -1);
	}

	/**
	 * Create a new work number of authors criterion.
	 * <P>
	 * @param val a long value to be matched exactly
	 */
	public WorkNumAuthorsCriterion(long val)
		throws ModelException {
		// A single value becomes a one-point range; for example, 2 gives 2..2.
		this(new LongRange(val, val));
	}

	/**
	 * Create a new work number of authors criterion.
	 * <P>
	 * @param start start of a long value range to be matched
	 * @param end end of a long value range to be matched
	 */
	public WorkNumAuthorsCriterion(long start, long end)
		throws ModelException {
		this(new LongRange(start, end));
	}

	/**
	 * Create a new work number of authors criterion.
	 * <P>
	 * @param ranges one or more long value ranges to be matched
	 */
	public WorkNumAuthorsCriterion(LongRange... ranges)
		throws ModelException {
		// The array is wrapped as a fixed-size list view, not copied.
		this(Arrays.asList(ranges));
	}

	/**
	 * Create a new work number of authors criterion.
	 * <P>
	 * @param ranges a collection of LongRange objects to be matched
	 */
	public WorkNumAuthorsCriterion(Collection<LongRange> ranges)
		throws ModelException {
		super(ranges, WorkNumAuthorsCriterion.class);
	}
}
