package edu.melvatix.at.monk.model;

/**
 * A search criterion on a real value, such as a frequency, within one range. A negative bound
 * leaves that end open, and a range with both ends open makes the criterion empty.
 *
 * <p>Use the currently supported criteria classes rather than
 * using <code>DoubleCriterion</code> directly.</p>
 */
public abstract class DoubleCriterion extends NumericCriterion {
    private DoubleRange range;
    DoubleCriterion(double start, double end, Class criterionClass)
        throws ModelException
    {
        super(criterionClass);
        range = new DoubleRange(start, end);
    }
    public DoubleRange getRange()
    {
        return range;
    }
    boolean isEmpty() {
        return range.getStart() < 0 && range.getEnd() < 0;
    }
    /**
     * True if the value lies in the range, both bounds included.
     */
    boolean contains(double value) {
        return (range.getStart() < 0 || range.getStart() <= value) &&
            (range.getEnd() < 0 || value <= range.getEnd());
    }
    /**
     * Range 1.5-2 on "f" gives "f >= 1.5 and f <= 2.0"; an open end leaves out its half.
     */
    String getWhereClause(String column) {
        StringBuffer buf = new StringBuffer();
        if (range.getStart() >= 0) buf.append(column + " >= " + range.getStart());
        if (range.getEnd() >= 0) {
            if (range.getStart() >= 0) buf.append(" and ");
            buf.append(column + " <= " + range.getEnd());
        }
        return buf.toString();
    }
}
