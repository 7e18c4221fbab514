package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

/**
 * A work number of words search criterion.
 */
public class WorkNumWordsCriterion
	extends LongCriterion {

	/**
	* Used for unit test only.
	* <P>
	* @return a test object of this type
	*/
	static WorkNumWordsCriterion getTestCriterion()
		throws ModelException {
		for (Work work : Work.getAll()) {
			// Uses the cumulative count, which includes parts.
			if (work.getNumWords(CumKind.CUM) > 0)
				return new WorkNumWordsCriterion(work.getNumWords(CumKind.CUM));
		}
		return null;
	}

	/**
	 * Create a new work number of words criterion.
	 * <P>
	 * @param val a long value to be matched exactly
	 */
	public WorkNumWordsCriterion(long val)
		throws ModelException {
		// A single value becomes a one-point range; for example, 5000 gives 5000..5000.
		this(new LongRange(val, val));
	}

	/**
	 * Create a new work number of words criterion.
	 * <P>
	 * @param start start of a long value range to be matched
	 * @param end end of a long value range to be matched
	 */
	public WorkNumWordsCriterion(long start, long end)
		throws ModelException {
		this(new LongRange(start, end));
	}

	/**
	 * Create a new work number of words criterion.
	 * <P>
	 * @param ranges one or more long value ranges to be matched
	 */
	public WorkNumWordsCriterion(LongRange... ranges)
		throws ModelException {
		// The array is wrapped as a fixed-size list view.
		this(Arrays.asList(ranges));
	}

	/**
	 * Create a new work number of words criterion.
	 * <P>
	 * @param ranges a collection of LongRange objects to be matched
	 */
	public WorkNumWordsCriterion(Collection<LongRange> ranges)
		throws ModelException {
		super(ranges, WorkNumWordsCriterion.class);
	}
}
