package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

//======================================================================

/**
 *  Search criterion for selecting a collection of authors using
 *  a list of ranges of numbers of word parts in the authors' works.
 *  For example,

 *  <pre><code>
 *  // Select authors whose works contain between 1000 and 5000 word parts.
 *
 *  AuthorNumWordPartsCriterion criterion =
 *     new AuthorNumWordPartsCriterion(1000, 5000);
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

public class AuthorNumWordPartsCriterion
    extends LongCriterion
{
    //------------------------------------------------------------------

    static AuthorNumWordPartsCriterion getTestCriterion()
        throws ModelException
    {
        // The test criterion uses the first author in getAll order (name, then tag) with a nonzero
        // word-part count. The criterion is that exact count. It returns null when no author has
        // word parts.
        for (Author author : Author.getAll())
        {
            // Authors without word parts report zero, so they are skipped.
            if (author.getNumWordParts() > 0)
                return new AuthorNumWordPartsCriterion(author.getNumWordParts());
        }
        return null;
    }

    //------------------------------------------------------------------

    /**
     *  Create an author numWordParts criterion with a single number range.
     *
     *  @param  val         The number of word parts.
     *
     *  @throws ModelException   On illegal search criterion.
     */

    public AuthorNumWordPartsCriterion(long val)
        throws ModelException
    {
        // A single count becomes a one-value range. Example: 4200 becomes LongRange(4200, 4200).
        this(new LongRange(val, val));
    }

    //------------------------------------------------------------------

    /**
     *  Create an author numWordParts criterion with a single range.
     *
     *  @param  start   The low end of the number range.
     *  @param  end     The high end of the number range.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public AuthorNumWordPartsCriterion(long start, long end)
        throws ModelException
    {
        // The range is passed unchanged as LongRange(start, end).
        this(new LongRange(start, end));
    }

    //------------------------------------------------------------------

    /**
     *  Create an author numWordParts criterion with multiple ranges.
     *
     *  @param  ranges      The values or ranges.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public AuthorNumWordPartsCriterion(LongRange... ranges)
        throws ModelException
    {
        // Arrays.asList wraps the array without copying it.
        this(Arrays.asList(ranges));
    }

    //------------------------------------------------------------------

    /**
     *  Create an author numWordParts criterion with a collection of ranges.
     *
     *  @param  ranges      The values or ranges.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public AuthorNumWordPartsCriterion(Collection<LongRange> ranges)
        throws ModelException
    {
        // Every constructor funnels into this one and passes this class to LongCriterion.
        super(ranges, AuthorNumWordPartsCriterion.class);
    }

    //------------------------------------------------------------------
}

//-----------------------------------------------------------------------
