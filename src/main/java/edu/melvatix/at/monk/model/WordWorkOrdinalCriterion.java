package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

/**
 * Search criterion for word work ordinal.
 * This criterion is satisfied by a word if its work ordinal position is
 * in one of the ranges specified by this criterion.
 *
 */

public class WordWorkOrdinalCriterion
    extends LongCriterion {

    /**
     * Gets WordWorkOrdinal search criterion for unit tests.
     * @return Test criterion.
     * @throws ModelException Unable to get test criterion.
     */
    
    static WordWorkOrdinalCriterion getTestCriterion()
    throws ModelException {
        // Matches words whose work ordinal is 0 or 1.
        return new WordWorkOrdinalCriterion(0, 1);
    }
    
    /**
     * Constructs a word work ordinal criterion for a single work ordinal.
     *
     * @param val Work ordinal value.
     * @throws ModelException Invalid work ordinal value.
     */

    public WordWorkOrdinalCriterion(long val)
        throws ModelException {
        // A single value becomes the range val..val.
        this(new LongRange(val, val));
    }

    /**
     * Constructs a word work ordinal criterion for an inclusive range
     * work ordinal.
     *
     * @param start Starting ordinal.
     * @param end   Ending ordinal.
     * @throws ModelException Invalid work ordinal range.
     */

    public WordWorkOrdinalCriterion(long start, long end)
        throws ModelException {
        // Both ends are inclusive; for example, 5, 7 matches ordinals 5, 6 and 7.
        this(new LongRange(start, end));
    }

    /**
     * Constructs a word work ordinal criterion from one or more
     * longs ranges of work ordinals.
     *
     * @param ranges Array of zero or more long ranges of work ordinals.
     * @throws ModelException Invalid array of ranges.
     */

    public WordWorkOrdinalCriterion(LongRange... ranges)
        throws ModelException {
        // A null varargs array throws NullPointerException in Arrays.asList.
        this(Arrays.asList(ranges));
    }

    /**
     * Constructs a word work ordinal criterion from a collection of
     * longs ranges of work ordinals.
     *
     * @param ranges Collection of zero or more long ranges.
     * @throws ModelException Invalid collection of ranges.
     */

    public WordWorkOrdinalCriterion(Collection<LongRange> ranges)
        throws ModelException {
        super(ranges, WordWorkOrdinalCriterion.class);
    }
}
