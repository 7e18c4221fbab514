package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

//======================================================================

/**
 *  Search criterion for selecting a collection of authors using
 *  a list of ranges of death dates. For example,

 *  <pre><code>
 *  // Select authors who died in 1961.
 *
 *  AuthorDeathDateCriterion criterion = new AuthorDeathDateCriterion(1961);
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

public class AuthorDeathDateCriterion
    extends LongCriterion
{
    //------------------------------------------------------------------

    static AuthorDeathDateCriterion getTestCriterion()
        throws ModelException
    {
        // The test criterion uses the first author in getAll order (name, then tag) who has at
        // least one work and a known death year. The criterion matches that exact year. It returns
        // null when no author qualifies.
        for (Author author : Author.getAll())
        {
            if (author.getWorks().size() == 0)
                continue;
            int deathYear = author.getDeathYear();
            // -1 is the unknown-year marker, not a real death year, so it is not used as a test
            // value.
            if (deathYear == -1)
                continue;
            return new AuthorDeathDateCriterion(deathYear);
        }
        return null;
    }

    //------------------------------------------------------------------

    /**
     *  Create an author death date criterion with a single-date range.
     *
     *  @param  val         The death date.
     *
     *  @throws ModelException   On illegal search criterion.
     */

    public AuthorDeathDateCriterion(long val)
        throws ModelException
    {
        // A single year becomes a one-year range. Example: 1961 becomes LongRange(1961, 1961).
        this(new LongRange(val, val));
    }

    //------------------------------------------------------------------

    /**
     *  Create an author death date criterion with a single range.
     *
     *  @param  start   The low end of the range.
     *  @param  end     The high end of the range.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public AuthorDeathDateCriterion(long start, long end)
        throws ModelException
    {
        this(new LongRange(start, end));
    }

    //------------------------------------------------------------------

    /**
     *  Create an author death date criterion with multiple ranges.
     *
     *  @param  ranges      The values or ranges.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public AuthorDeathDateCriterion(LongRange... ranges)
        throws ModelException
    {
        // Arrays.asList wraps the array without copying it, so the list reflects the caller's
        // array.
        this(Arrays.asList(ranges));
    }

    //------------------------------------------------------------------

    /**
     *  Create an author death date criterion with a collection of ranges.
     *
     *  @param  ranges      The ranges.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public AuthorDeathDateCriterion(Collection<LongRange> ranges)
        throws ModelException
    {
        // Every constructor funnels into this one and passes this class to LongCriterion.
        super(ranges, AuthorDeathDateCriterion.class);
    }

    //------------------------------------------------------------------
}

//-----------------------------------------------------------------------
