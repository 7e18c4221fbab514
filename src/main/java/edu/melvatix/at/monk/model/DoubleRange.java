package edu.melvatix.at.monk.model;

/**
 * A range of frequencies. A negative bound marks an open end, as in LongRange.
 */
public class DoubleRange extends NumericRange {
    private double start, end;
    public DoubleRange(double start, double end) throws ModelException {
        // Checked only when both bounds are set, as LongRange does.
        if (start >= 0 && end >= 0 && start > end)
            throw new ModelException("Start is greater than end in range: "
                                     + start + "-" + end);
        this.start = start;
        this.end = end;
    }
    public double getStart() {
        return start;
    }
    public double getEnd() {
        return end;
    }
}
