package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

//======================================================================

/**
 *  Search criterion for selecting a collection of authors using
 *  a list of ranges of numbers of works. For example,

 *  <pre><code>
 *  // Select authors with between 4 and 8 works.
 *
 *  AuthorNumWorksCriterion criterion = new AuthorNumWorksCriterion(4, 8);
 *
 *  // Select authors with at least 20 works.
 *
 *  criterion = new AuthorNumWorksCriterion(20, -1);
 *
 *  Collection&lt;Author&gt; authors = Author.find(criterion);
 *  </code></pre>
 *
 *  @see AuthorCriterion
 *  @see AuthorNamePatternCriterion
 *  @see AuthorBirthDateCriterion
 *  @see AuthorDeathDateCriterion
 *  @see AuthorNumWorksCriterion
 *  @see AuthorNumCorporaCriterion
 *  @see AuthorNumWordsCriterion
 *  @see AuthorNumWordPartsCriterion
 */

public class AuthorNumWorksCriterion
    extends LongCriterion
{
    //------------------------------------------------------------------

    static AuthorNumWorksCriterion getTestCriterion()
        throws ModelException
    {
        // The test range is 1 to -1, which means at least one work, following the class example
        // (20, -1).
        return new AuthorNumWorksCriterion(1, -1);
    }

    //------------------------------------------------------------------

    /**
     *  Create an author numWorks criterion with a single number range.
     *
     *  @param  val         The number of works.
     *
     *  @throws ModelException   On illegal search criterion.
     */

    public AuthorNumWorksCriterion(long val)
        throws ModelException
    {
        // A single count becomes a one-value range. Example: 4 becomes LongRange(4, 4), which
        // matches authors with exactly four works.
        this(new LongRange(val, val));
    }

    //------------------------------------------------------------------

    /**
     *  Create an author numWorks criterion with a single range.
     *
     *  @param  start   The low end of the number range.
     *  @param  end     The high end of the number range.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public AuthorNumWorksCriterion(long start, long end)
        throws ModelException
    {
        // As in the class example, an end of -1 leaves the range open above.
        this(new LongRange(start, end));
    }

    //------------------------------------------------------------------

    /**
     *  Create an author numWorks criterion with multiple ranges.
     *
     *  @param  ranges      The values or ranges.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public AuthorNumWorksCriterion(LongRange... ranges)
        throws ModelException
    {
        // Arrays.asList wraps the array without copying it.
        this(Arrays.asList(ranges));
    }

    //------------------------------------------------------------------

    /**
     *  Create an author numWorks criterion with a collection of ranges.
     *
     *  @param  ranges      The values or ranges.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public AuthorNumWorksCriterion(Collection<LongRange> ranges)
        throws ModelException
    {
        // Every constructor funnels into this one and passes this class to LongCriterion.
        super(ranges, AuthorNumWorksCriterion.class);
    }

    //------------------------------------------------------------------
}

//-----------------------------------------------------------------------
