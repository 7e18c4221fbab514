/*
 * Immutable inclusive pair of long bounds with value equality and ordering by start, then end.
 */
package edu.melvatix.at.monk.model;

import edu.melvatix.at.utils.Compare;

public class LongRange extends NumericRange
    implements Comparable<LongRange>
{
    private long start, end;
    private int hashCode;
    public LongRange(long value) throws ModelException {
        this(value, value);
    }
    /**
     * Rejects start > end only when both are positive, so negative values pass and serve
     * LongCriterion as open bounds.
     */
    public LongRange(long start, long end) throws ModelException {
        if (start > 0 && end > 0 && start > end)
            throw new ModelException("Start is greater than end in range: "
                                     + start + "-" + end);
        this.start = start;
        this.end = end;
        // Computed once since the bounds never change; XOR of the two hashes agrees with equals.
        hashCode = Long.hashCode(start) ^ Long.hashCode(end);
    }
    public long getStart() {
	return start;
    }
    public long getEnd() {
        return end;
    }
    @Override public boolean equals(Object obj) {
        if (!(obj instanceof LongRange)) return false;
        LongRange other = (LongRange) obj;
        return start == other.start && end == other.end;
    }
    @Override public int hashCode() {
        return hashCode;
    }
    /**
     * This order sets the order of ranges in LongCriterion's TreeSet and hence of the OR terms in
     * its where clause.
     */
    public int compareTo(LongRange other) {
        int k = Compare.compare(start, other.start);
        if (k != 0) return k;
        return Compare.compare(end, other.end);
    }
}
