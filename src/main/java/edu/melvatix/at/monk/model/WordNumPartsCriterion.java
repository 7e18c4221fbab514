package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

/**
 * Search criterion for number of parts of a word.
 * This search criterion is satisfied by all words whose number
 * of parts is in one of the specified ranges.
 *
 */

public class WordNumPartsCriterion
    extends LongCriterion {

    /**
     * Gets WordNumParts search criterion for unit tests.
     * @return Test criterion.
     * @throws ModelException Unable to get test criterion.
     */
    
    static WordNumPartsCriterion getTestCriterion()
    throws ModelException {
        // Matches words with exactly one part, as the range 1..1.
        return new WordNumPartsCriterion(1);
    }
    
    /**
     * Constructs a word parts criterion for a single number of parts.
     *
     * @param val Number of parts.
     * @throws ModelException Invalid number of parts.
     */

    public WordNumPartsCriterion(long val)
        throws ModelException {
        // A single count becomes the range val..val.
        this(new LongRange(val, val));
    }

    /**
     * Constructs a word parts criterion for an inclusive range of number
     * of parts.
     *
     * @param start Starting number.
     * @param end   Ending number.
     * @throws ModelException Invalid range of number of parts of words.
     */

    public WordNumPartsCriterion(long start, long end)
        throws ModelException {
        // Both ends are inclusive; for example, 2, 3 matches words with two or three parts.
        this(new LongRange(start, end));
    }

    /**
     * Constructs a word parts criterion from one or more longs ranges of
     * number of parts.
     *
     * @param ranges Array of zero or more long ranges of number of parts.
     * @throws ModelException Invalid array of ranges.
     */

    public WordNumPartsCriterion(LongRange... ranges)
        throws ModelException {
        // A null varargs array throws NullPointerException in Arrays.asList.
        this(Arrays.asList(ranges));
    }

    /**
     * Constructs a word parts criterion from a collection of longs
     * ranges of number of parts.
     *
     * @param ranges Collection of zero or more long ranges.
     * @throws ModelException Invalid collection of ranges.
     */

    public WordNumPartsCriterion(Collection<LongRange> ranges)
        throws ModelException {
        super(ranges, WordNumPartsCriterion.class);
    }
}
