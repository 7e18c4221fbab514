package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

//======================================================================

/**
 *  Search criterion for selecting a collection of authors using
 *  a list of ranges of birth dates. For example,

 *  <pre><code>
 *  // Select authors who were born in 1870 or 1876.
 *
 *  AuthorBirthDateCriterion criterion =
 *     new AuthorBirthDateCriterion(new LongRange(1870, 1870),
 *                                  new LongRange(1876, 1876));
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

public class AuthorBirthDateCriterion
    extends LongCriterion
{
    //------------------------------------------------------------------

    static AuthorBirthDateCriterion getTestCriterion()
        throws ModelException
    {
        // The test criterion uses the first author in getAll order (name, then tag) who has at
        // least one work and a known birth year. The criterion matches that exact year. It returns
        // null when no author qualifies.
        for (Author author : Author.getAll())
        {
            if (author.getWorks().size() == 0)
                continue;
            int birthYear = author.getBirthYear();
            // -1 is the unknown-year marker, not a real birth year, so it is not used as a test
            // value.
            if (birthYear == -1)
                continue;
            return new AuthorBirthDateCriterion(birthYear);
        }
        return null;
    }

    //------------------------------------------------------------------

    /**
     *  Create an author birth date criterion with a single-date range.
     *
     *  @param  val         The birth date.
     *
     *  @throws ModelException   On illegal search criterion.
     */

    public AuthorBirthDateCriterion(long val)
        throws ModelException
    {
        // A single year becomes a one-year range. Example: 1870 becomes LongRange(1870, 1870).
        this(new LongRange(val, val));
    }

    //------------------------------------------------------------------

    /**
     *  Create an author birth date criterion with a single range.
     *
     *  @param  start   The low end of the range.
     *  @param  end     The high end of the range.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public AuthorBirthDateCriterion(long start, long end)
        throws ModelException
    {
        this(new LongRange(start, end));
    }

    //------------------------------------------------------------------

    /**
     *  Create an author birth date criterion with multiple ranges.
     *
     *  @param  ranges      The values or ranges.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public AuthorBirthDateCriterion(LongRange... ranges)
        throws ModelException
    {
        // Arrays.asList wraps the array without copying it, so the list reflects the caller's
        // array.
        this(Arrays.asList(ranges));
    }

    //------------------------------------------------------------------

    /**
     *  Create an author birth date criterion with a collection of ranges.
     *
     *  @param  ranges      The values or ranges.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public AuthorBirthDateCriterion(Collection<LongRange> ranges)
        throws ModelException
    {
        // Every constructor funnels into this one and passes this class to LongCriterion.
        super(ranges, AuthorBirthDateCriterion.class);
    }
}

//-----------------------------------------------------------------------
