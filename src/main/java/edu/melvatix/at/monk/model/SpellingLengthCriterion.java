package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

//======================================================================

/**
 *  Search criterion for selecting spellings using a list
 *  of ranges of their length in characters.
 *
 *  @see SpellingCriterion
 *  @see SpellingPatternCriterion
 */

public class SpellingLengthCriterion
    extends LongCriterion
{
    //------------------------------------------------------------------

    static SpellingLengthCriterion getTestCriterion()
        throws ModelException
    {
        // The test criterion matches the length of the first spelling in getAll order. It
        // returns null when no spellings are loaded.
        for (Spelling spelling : Spelling.getAll())
            return new SpellingLengthCriterion(spelling.getLength());
        return null;
    }

    //------------------------------------------------------------------

    /**
     *  Create a spelling length criterion with a single-value range.
     *
     *  @param  val         The value.
     *
     *  @throws ModelException   On illegal search criterion.
     */

    public SpellingLengthCriterion(long val)
        throws ModelException
    {
        // A single value becomes a one-value range. Example: 3 becomes LongRange(3, 3).
        this(new LongRange(val, val));
    }

    //------------------------------------------------------------------

    /**
     *  Create a spelling length criterion with a single range.
     *
     *  @param  start   The low end of the range.
     *  @param  end     The high end of the range.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public SpellingLengthCriterion(long start, long end)
        throws ModelException
    {
        this(new LongRange(start, end));
    }

    //------------------------------------------------------------------

    /**
     *  Create a spelling length criterion with multiple ranges.
     *
     *  @param  ranges      The values or ranges.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public SpellingLengthCriterion(LongRange... ranges)
        throws ModelException
    {
        // Arrays.asList wraps the array without copying it, so the list reflects the caller's
        // array.
        this(Arrays.asList(ranges));
    }

    //------------------------------------------------------------------

    /**
     *  Create a spelling length criterion with a collection of ranges.
     *
     *  @param  ranges      The values or ranges.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public SpellingLengthCriterion(Collection<LongRange> ranges)
        throws ModelException
    {
        // Every constructor funnels into this one and passes this class to LongCriterion.
        super(ranges, SpellingLengthCriterion.class);
    }
}

//-----------------------------------------------------------------------
