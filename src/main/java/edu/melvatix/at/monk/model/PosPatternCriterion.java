package edu.melvatix.at.monk.model;

import java.util.Collection;

public class PosPatternCriterion extends PatternCriterion {
    /**
     * Uses the pattern "d*" when "dt" is loaded, and otherwise the first part of speech's own
     * tag. Returns null when there are no parts of speech.
     */
    static PosPatternCriterion getTestCriterion() throws ModelException {
        Pos pos = Pos.get("dt");
        if (pos != null) return new PosPatternCriterion("d*");
        Collection<Pos> all = Pos.getAll();
        if (all.size() == 0) return null;
        pos = all.iterator().next();
        return new PosPatternCriterion(pos.getTag());
    }
    public PosPatternCriterion(String pattern) {
        super(pattern, PosPatternCriterion.class);
    }
}
