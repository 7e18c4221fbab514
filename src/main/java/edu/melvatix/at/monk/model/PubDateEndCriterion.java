package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

//======================================================================

/**
 *  Search criterion for selecting works using a list of
 *  ranges of the year in which they were last published.
 *
 *  @see PubDateCriterion
 *  @see PubDateStartCriterion
 */

public class PubDateEndCriterion
    extends LongCriterion
{
    //------------------------------------------------------------------

    static PubDateEndCriterion getTestCriterion()
        throws ModelException
    {
        // The test criterion uses the first work in getAll order with a known publication
        // year. It returns null when no work has one.
        for (Work work : Work.getAll())
        {
            if (work.getPubDateStart() == -1 || work.getPubDateEnd() == -1)
                continue;
            return new PubDateEndCriterion(work.getPubDateEnd());
        }
        return null;
    }

    //------------------------------------------------------------------

    /**
     *  Create a publication end date criterion with a single-date range.
     *
     *  @param  val         The value.
     *
     *  @throws ModelException   On illegal search criterion.
     */

    public PubDateEndCriterion(long val)
        throws ModelException
    {
        // A single year becomes a one-year range. Example: 1870 becomes LongRange(1870, 1870).
        this(new LongRange(val, val));
    }

    //------------------------------------------------------------------

    /**
     *  Create a publication end date criterion with a single range.
     *
     *  @param  start   The low end of the range.
     *  @param  end     The high end of the range.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public PubDateEndCriterion(long start, long end)
        throws ModelException
    {
        this(new LongRange(start, end));
    }

    //------------------------------------------------------------------

    /**
     *  Create a publication end date criterion with multiple ranges.
     *
     *  @param  ranges      The values or ranges.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public PubDateEndCriterion(LongRange... ranges)
        throws ModelException
    {
        // Arrays.asList wraps the array without copying it, so the list reflects the caller's
        // array.
        this(Arrays.asList(ranges));
    }

    //------------------------------------------------------------------

    /**
     *  Create a publication end date criterion with a collection of ranges.
     *
     *  @param  ranges      The values or ranges.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public PubDateEndCriterion(Collection<LongRange> ranges)
        throws ModelException
    {
        // Every constructor funnels into this one and passes this class to LongCriterion.
        super(ranges, PubDateEndCriterion.class);
    }
}

//-----------------------------------------------------------------------
