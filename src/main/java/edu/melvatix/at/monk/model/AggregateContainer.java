package edu.melvatix.at.monk.model;

import java.util.Collection;

//======================================================================

/**
 *  Class AggregateContainer represents an aggregation of containers
 *  (texts or authors).
 */

public class AggregateContainer
    implements Container, Comparable<AggregateContainer>
{
    //------------------------------------------------------------------

    private long numWordsCum, numWordsNonCum;

    private long numWordPartsCum, numWordPartsNonCum;

    //------------------------------------------------------------------

    /**
     *  Create an aggregate container from an aggregation of containers.
     *
     *  @param  containers  The containers (texts or authors).
     */

    public AggregateContainer(Collection<Container> containers)
    {
        // Each kind is summed separately, so the four totals never mix. An empty collection leaves
        // all four at zero. Author reports zero for the non-cumulative kind, so aggregating
        // authors only yields non-cumulative zero totals. Example: authors with 1,000 and 2,500
        // words give numWordsCum 3,500 and numWordsNonCum 0.
        for (Container container : containers)
        {
            numWordsCum += container.getNumWords(CumKind.CUM);
            numWordsNonCum += container.getNumWords(CumKind.NON_CUM);
            numWordPartsCum += container.getNumWordParts(CumKind.CUM);
            numWordPartsNonCum += container.getNumWordParts(CumKind.NON_CUM);
        }
    }

    //------------------------------------------------------------------

    /**
     *  Get the number of words in this container.
     *
     *  @param  kind    The cumulativeness kind (cumulative or
     *                  non-cumulative).
     *
     *  @return         The number of word tokens.
     *
     *  @see CumKind
     */

    public long getNumWords(CumKind kind)
    {
        // Any kind other than CUM, including null, selects the non-cumulative total.
        return (kind == CumKind.CUM) ? numWordsCum : numWordsNonCum;
    }

    //------------------------------------------------------------------

    /**
     *  Get the number of word parts in this container.
     *
     *  @param  kind    The cumulativeness kind (cumulative or
     *                  non-cumulative).
     *
     *  @return         The number of word parts (String-specific
     *                  divisions of words). Zero if the container
     *                  contains no word parts.
     *
     *  @see CumKind
     */

    public long getNumWordParts(CumKind kind)
    {
        return (kind == CumKind.CUM) ? numWordPartsCum : numWordPartsNonCum;
    }

    //------------------------------------------------------------------

    /**
     *  Compare this container to another container.
     *
     *  @param  other   The other container.
     *
     *  @return         Always 0; aggregate containers are not ordered.
     */

    public int compareTo(AggregateContainer other)
    {
        // Every pair compares equal, so a sorted set or map treats any two aggregates as the same
        // key.
        return 0;
    }

    //------------------------------------------------------------------
}

//----------------------------------------------------------------------
