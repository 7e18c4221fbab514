/*
 * Sums the cumulative and non-cumulative counts of counters fed in one at a time through
 * aggregate, and turns those sums into frequencies per 10,000 units of an aggregate container. The
 * feature kind given at construction decides whether the container's words or word parts serve as
 * the divisor.
 */
package edu.melvatix.at.monk.model;

//======================================================================

/**
 *  Class AggregateCounter represents an aggregation of counters
 *  (texts or authors).
 */

public class AggregateCounter
{
    //------------------------------------------------------------------

    private AggregateContainer container;

    /**
     * Only WORD_FEATURE divides by words; any other kind divides by word parts.
     */
    private FeatureKind featureKind;

    /**
     * Both start at zero and are never reset, so each aggregate call adds to the running totals.
     */
    private long countCum, countNonCum;

    //------------------------------------------------------------------

    public AggregateCounter(AggregateContainer container,
                            FeatureKind featureKind)
    {
        this.container = container;
        this.featureKind = featureKind;
    }

    //------------------------------------------------------------------

    public void aggregate(Counter counter)
    {
        countCum += counter.getCount(CumKind.CUM);
        countNonCum += counter.getCount(CumKind.NON_CUM);
    }

    //------------------------------------------------------------------

    public long getCount(CumKind kind)
    {
        return (kind == CumKind.CUM) ? countCum : countNonCum;
    }

    //------------------------------------------------------------------

    //  Frequency per 10,000 words (or word parts).

    public double getFreq(CumKind kind)
    {
        // Example: a count of 25 over 50,000 words gives 10000 * 25 / 50000 = 5.0.
        long divisor = (featureKind == FeatureKind.WORD_FEATURE)
            ? container.getNumWords(kind) : container.getNumWordParts(kind);
        // A container with no words or word parts yields 0.0 rather than dividing by zero.
        if (divisor == 0)
            return 0.0;
        else
            return (10000.0 * this.getCount(kind)) / (double) divisor;
    }

    //------------------------------------------------------------------
}

//----------------------------------------------------------------------
