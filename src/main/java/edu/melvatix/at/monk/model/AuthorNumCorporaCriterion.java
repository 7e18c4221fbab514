package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

//======================================================================

/**
 *  Search criterion for selecting a collection of authors using
 *  a list of ranges of numbers of associated corpora. For example,

 *  <pre><code>
 *  // Select authors whose works appear in at least 10 corpora.
 *
 *  AuthorNumCorporaCriterion criterion = new AuthorNumCorporaCriterion(10, -1);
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

public class AuthorNumCorporaCriterion
    extends LongCriterion
{
    //------------------------------------------------------------------

    static AuthorNumCorporaCriterion getTestCriterion()
        throws ModelException
    {
        // The test range is 1 to -1, which means at least one corpus, following the open-ended
        // form in the class example.
        return new AuthorNumCorporaCriterion(1, -1);
    }

    //------------------------------------------------------------------

    /**
     *  Create an author numCorpora criterion with a single number range.
     *
     *  @param  val         The number of corpora.
     *
     *  @throws ModelException   On illegal search criterion.
     */

    public AuthorNumCorporaCriterion(long val)
        throws ModelException
    {
        // A single count becomes a range such as LongRange(3, 3), so it matches exactly that
        // number of corpora.
        this(new LongRange(val, val));
    }

    //------------------------------------------------------------------

    /**
     *  Create an author numCorpora criterion with a single range.
     *
     *  @param  start   The low end of the number range.
     *  @param  end     The high end of the number range.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public AuthorNumCorporaCriterion(long start, long end)
        throws ModelException
    {
        // As in the class example, an end of -1 leaves the range open above. Example: (10, -1)
        // means 10 or more corpora.
        this(new LongRange(start, end));
    }

    //------------------------------------------------------------------

    /**
     *  Create an author numCorpora criterion with multiple ranges.
     *
     *  @param  ranges      The values or ranges.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public AuthorNumCorporaCriterion(LongRange... ranges)
        throws ModelException
    {
        // Arrays.asList wraps the array without copying it.
        this(Arrays.asList(ranges));
    }

    //------------------------------------------------------------------

    /**
     *  Create an author numCorpora criterion with a collection of ranges.
     *
     *  @param  ranges      The values or ranges.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public AuthorNumCorporaCriterion(Collection<LongRange> ranges)
        throws ModelException
    {
        // Every constructor funnels into this one and passes this class to LongCriterion.
        super(ranges, AuthorNumCorporaCriterion.class);
    }

    //------------------------------------------------------------------
}

//-----------------------------------------------------------------------
