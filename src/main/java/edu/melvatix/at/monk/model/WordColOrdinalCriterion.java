package edu.melvatix.at.monk.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collection;

/**
 * Search criterion for word column ordinal.
 * This criterion is satisfied by a word if its column number is
 * in one of the ranges specified by this criterion.
 *
 */

public class WordColOrdinalCriterion
extends LongCriterion {

    /**
     * Gets WordColOrdinal search criterion for unit tests.
     * @return Test criterion.
     * @throws ModelException Unable to get test criterion.
     */
    
    static WordColOrdinalCriterion getTestCriterion()
    throws ModelException {
       // The connection comes from the pool and is returned in finally on every path, including
       // the early null return.
       Connection c = null;
       Statement s = null;
       try {
          c = ConnectionPool.getConnection();
          s = c.createStatement();
          // limit 1 without an order by can pick any word of work ordinal 10. With no such word,
          // the result is null.
          ResultSet r = s.executeQuery(
             "select colOrdinal from word " +
             "where workOrdinal=10 limit 1");
          if (!r.next()) {
             return null;
          }
          long colOrdinal = r.getLong(1);
          // This gives a 21-wide inclusive range. For example, colOrdinal 35 gives 25..45, and
          // colOrdinal 4 gives -6..14.
          return new WordColOrdinalCriterion(colOrdinal-10, colOrdinal+10);
       } catch (Exception e) {
         // This also wraps a ModelException thrown by the constructor above.
         throw new ModelException("Unable to get WordColOrdinal test criterion",
                                  e);
       } finally {
         ConnectionPool.close(s);
         if (c != null) {
            ConnectionPool.releaseConnection(c);
         }
       }
    }
    
    /**
     * Constructs a word column ordinal criterion for a single column ordinal.
     *
     * @param val Column ordinal value.
     * @throws ModelException Invalid column ordinal value.
     */

    public WordColOrdinalCriterion(long val)
    throws ModelException {
        // A single value becomes the one-element range val..val.
        this(new LongRange(val, val));
    }

    /**
     * Constructs a word column ordinal criterion for an inclusive range
     * column ordinal.
     *
     * @param start Starting ordinal.
     * @param end   Ending ordinal.
     * @throws ModelException Invalid column ordinal range.
     */

    public WordColOrdinalCriterion(long start, long end)
    throws ModelException {
        // Both ends are inclusive; for example, 3, 5 matches ordinals 3, 4 and 5.
        this(new LongRange(start, end));
    }

    /**
     * Constructs a word column ordinal criterion from one or more
     * longs ranges of column ordinals.
     *
     * @param ranges Array of zero or more long ranges of column ordinals.
     * @throws ModelException Invalid array of ranges.
     */

    public WordColOrdinalCriterion(LongRange... ranges)
    throws ModelException {
        // A null varargs array throws NullPointerException in Arrays.asList.
        this(Arrays.asList(ranges));
    }

    /**
     * Constructs a word column ordinal criterion from a collection of
     * longs ranges of column ordinals.
     *
     * @param ranges Collection of zero or more long ranges.
     * @throws ModelException Invalid collection of ranges.
     */

    public WordColOrdinalCriterion(Collection<LongRange> ranges)
    throws ModelException {
        super(ranges, WordColOrdinalCriterion.class);
    }
}
