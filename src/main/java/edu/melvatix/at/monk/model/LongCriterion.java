/*
 * Holds a sorted, de-duplicated set of LongRanges and turns them into an SQL condition, where a
 * negative bound means that side is open. Ranges with both bounds negative are discarded, and a
 * criterion left with none counts as empty.
 */
package edu.melvatix.at.monk.model;

import java.util.Collection;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * A search criterion that restricts selected corpus features based on
 * an integer value or range of values for that feature.
 *
 * <p>Use the currently supported criteria classes rather than
 * using <code>LongCriterion</code> directly.</p>
 */
public abstract class LongCriterion extends NumericCriterion {
    /**
     * Null means no restriction; it is never an empty set.
     */
    private Set<LongRange> ranges = null;
    LongCriterion(Collection<LongRange> values, Class criterionClass)
        throws ModelException
    {
        super(criterionClass);
        if (values == null || values.size() == 0) return;
        Set<LongRange> ranges = new TreeSet<LongRange>();
        for (LongRange range : values) {
            // A range with both bounds open would add no condition, so it is skipped.
            if (range.getStart() < 0 && range.getEnd() < 0) continue;
            ranges.add(range);
        }
        if (ranges.size() == 0) return;
        this.ranges = ranges;
    }
    public Collection<LongRange> getRanges()
    {
        return ranges;
    }
    /**
     * Returns a range only when exactly one is held; getStart, getEnd and getValue report -1
     * otherwise, and getValue also gives -1 for a span whose ends differ.
     */
    public LongRange getRange()
    {
        if (ranges == null || ranges.size() != 1) return null;
        return ranges.iterator().next();
    }
    public long getStart()
    {
        LongRange range = getRange();
        return range == null ? -1 : range.getStart();
    }
    public long getEnd()
    {
        LongRange range = getRange();
        return range == null ? -1 : range.getEnd();
    }
    public long getValue()
    {
        long start = getStart();
        long end = getEnd();
        if (start != end) return -1;
        return start;
    }
    boolean isEmpty() {
        return ranges == null;
    }
    /**
     * vars is one column name, or two comma-separated names for the start and end; anything else
     * yields null. Requires a non-empty criterion, since ranges is read without a null check.
     * Example: column homonym with ranges 2..2 and 5..-1 gives "(homonym = 2 or homonym >= 5)",
     * and columns s,e with 3..7 give "s >= 3 and e <= 7".
     */
    String getWhereClause(String vars) {
        StringTokenizer tok = new StringTokenizer(vars, ",");
        int numTok = tok.countTokens();
        if (numTok == 0 || numTok > 2) return null;
        String varStart = tok.nextToken();
        String varEnd = numTok == 1 ? varStart : tok.nextToken();
        boolean varsSame = varStart.equals(varEnd);
        int numRanges = ranges.size();
        StringBuffer buf = new StringBuffer();
        boolean first = true;
        if (numRanges > 1) buf.append("(");
        for (LongRange range : ranges) {
            if (!first) buf.append(" or ");
            first = false;
            long start = range.getStart();
            long end = range.getEnd();
            if (start >= 0 && end >= 0 && varsSame) {
                if (start == end) buf.append(varStart + " = " + end);
                else buf.append(varStart + " between " + start + " and " + end);
            }
            else {
                if (start >= 0) buf.append(varStart + " >= " + start);
                if (end >= 0) {
                    if (start >= 0) buf.append(" and ");
                    buf.append(varEnd + " <= " + end);
                }
            }
        }
        if (numRanges > 1) buf.append(")");
        return buf.toString();
    }
}
