package edu.melvatix.at.monk.model;

import java.util.Collection;

public class SpellingPatternCriterion extends PatternCriterion {
    /**
     * Uses the pattern "th*" when "the" is loaded, and otherwise the first spelling itself.
     * Returns null when there are no spellings.
     */
    static SpellingPatternCriterion getTestCriterion() throws ModelException {
        Spelling spelling = Spelling.get("the");
        if (spelling != null) return new SpellingPatternCriterion("th*");
        Collection<Spelling> all = Spelling.getAll();
        if (all.size() == 0) return null;
        spelling = all.iterator().next();
        return new SpellingPatternCriterion(spelling.getTag());
    }
    public SpellingPatternCriterion(String pattern) {
        super(pattern, SpellingPatternCriterion.class);
    }
}
