/*
 * Criterion restricting lemmas to homonym numbers given as one value, one span, or several
 * LongRanges, all normalized by LongCriterion.
 */
package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

public class LemmaHomonymCriterion extends LongCriterion {
    static LemmaHomonymCriterion getTestCriterion() throws ModelException {
	return new LemmaHomonymCriterion(0);
    }
    /**
     * A single value becomes the range val..val, which LongCriterion renders as an equality test.
     */
    public LemmaHomonymCriterion(long val) throws ModelException {
        this(new LongRange(val, val));
    }
    public LemmaHomonymCriterion(long start, long end)
        throws ModelException
    {
        this(new LongRange(start, end));
    }
    public LemmaHomonymCriterion(LongRange... ranges)
        throws ModelException
    {
        this(Arrays.asList(ranges));
    }
    public LemmaHomonymCriterion(Collection<LongRange> ranges)
        throws ModelException
    {
        super(ranges, LemmaHomonymCriterion.class);
    }
}
