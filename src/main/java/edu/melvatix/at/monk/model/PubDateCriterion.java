package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

//======================================================================

/**
 *  Search criterion for selecting works published within
 *  a list of ranges of years: the first and the last publication
 *  year of a matching work both lie in one of the ranges. For example,
 *
 *  <pre><code>
 *  // Select works published between 1850 and 1860.
 *
 *  PubDateCriterion criterion = new PubDateCriterion(1850, 1860);
 *
 *  Collection&lt;Work&gt; works = Work.find(criterion);
 *  </code></pre>
 *
 *  @see PubDateStartCriterion
 *  @see PubDateEndCriterion
 */

public class PubDateCriterion
    extends LongCriterion
{
    //------------------------------------------------------------------

    static PubDateCriterion getTestCriterion()
        throws ModelException
    {
        // The test criterion uses the first work in getAll order with a known publication
        // year. It returns null when no work has one.
        for (Work work : Work.getAll())
        {
            if (work.getPubDateStart() == -1 || work.getPubDateEnd() == -1)
                continue;
            return new PubDateCriterion(work.getPubDateStart(), work.getPubDateEnd());
        }
        return null;
    }

    //------------------------------------------------------------------

    /**
     *  Create a publication date criterion with a single-date range.
     *
     *  @param  val         The value.
     *
     *  @throws ModelException   On illegal search criterion.
     */

    public PubDateCriterion(long val)
        throws ModelException
    {
        // A single year becomes a one-year range. Example: 1870 becomes LongRange(1870, 1870).
        this(new LongRange(val, val));
    }

    //------------------------------------------------------------------

    /**
     *  Create a publication date criterion with a single range.
     *
     *  @param  start   The low end of the range.
     *  @param  end     The high end of the range.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public PubDateCriterion(long start, long end)
        throws ModelException
    {
        this(new LongRange(start, end));
    }

    //------------------------------------------------------------------

    /**
     *  Create a publication date criterion with multiple ranges.
     *
     *  @param  ranges      The values or ranges.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public PubDateCriterion(LongRange... ranges)
        throws ModelException
    {
        // Arrays.asList wraps the array without copying it, so the list reflects the caller's
        // array.
        this(Arrays.asList(ranges));
    }

    //------------------------------------------------------------------

    /**
     *  Create a publication date criterion with a collection of ranges.
     *
     *  @param  ranges      The values or ranges.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public PubDateCriterion(Collection<LongRange> ranges)
        throws ModelException
    {
        // Every constructor funnels into this one and passes this class to LongCriterion.
        super(ranges, PubDateCriterion.class);
    }
}

//-----------------------------------------------------------------------
