package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

//======================================================================

/**
 *  Search criterion for selecting a collection of authors using
 *  a list of ranges of numbers of words in the authors' works.
 *  For example,

 *  <pre><code>
 *  // Select authors whose works contain between 1000 and 5000 words.
 *
 *  AuthorNumWordsCriterion criterion =
 *     new AuthorNumWordsCriterion(1000, 5000);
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

public class AuthorNumWordsCriterion
    extends LongCriterion
{
    //------------------------------------------------------------------

    static AuthorNumWordsCriterion getTestCriterion()
        throws ModelException
    {
        // The test criterion uses the first author in getAll order (name, then tag) with a nonzero
        // word count. The criterion is that exact count. It returns null when every author has
        // zero words.
        for (Author author : Author.getAll())
        {
            if (author.getNumWords() == 0)
                continue;
            return new AuthorNumWordsCriterion(author.getNumWords());
        }
        return null;
    }

    //------------------------------------------------------------------

    /**
     *  Create an author numWords criterion with a single number range.
     *
     *  @param  val         The number of words.
     *
     *  @throws ModelException   On illegal search criterion.
     */

    public AuthorNumWordsCriterion(long val)
        throws ModelException
    {
        // A single count becomes a one-value range. Example: 5000 becomes LongRange(5000, 5000).
        this(new LongRange(val, val));
    }

    //------------------------------------------------------------------

    /**
     *  Create an author numWords criterion with a single range.
     *
     *  @param  start   The low end of the number range.
     *  @param  end     The high end of the number range.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public AuthorNumWordsCriterion(long start, long end)
        throws ModelException
    {
        // The range is passed unchanged as LongRange(start, end).
        this(new LongRange(start, end));
    }

    //------------------------------------------------------------------

    /**
     *  Create an author numWords criterion with multiple ranges.
     *
     *  @param  ranges      The values or ranges.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public AuthorNumWordsCriterion(LongRange... ranges)
        throws ModelException
    {
        // Arrays.asList wraps the array without copying it.
        this(Arrays.asList(ranges));
    }

    //------------------------------------------------------------------

    /**
     *  Create an author numWords criterion with a collection of ranges.
     *
     *  @param  ranges      The values or ranges.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public AuthorNumWordsCriterion(Collection<LongRange> ranges)
        throws ModelException
    {
        // Every constructor funnels into this one and passes this class to LongCriterion.
        super(ranges, AuthorNumWordsCriterion.class);
    }

    //------------------------------------------------------------------
}

//-----------------------------------------------------------------------
