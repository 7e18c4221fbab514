/*
 * Pattern criterion over lemma tags.
 */
package edu.melvatix.at.monk.model;

import java.util.Collection;

public class LemmaPatternCriterion extends PatternCriterion {
    /**
     * Uses "the (*)" when the lemma "the (dt)" exists, otherwise the first lemma's exact tag as
     * the pattern, and null when no lemmas are loaded.
     */
    static LemmaPatternCriterion getTestCriterion() throws ModelException {
        Lemma lemma = Lemma.get("the (dt)");
        if (lemma != null) return new LemmaPatternCriterion("the (*)");
        Collection<Lemma> all = Lemma.getAll();
        if (all.size() == 0) return null;
        lemma = all.iterator().next();
        return new LemmaPatternCriterion(lemma.getTag());
    }
    public LemmaPatternCriterion(String pattern) {
        super(pattern, LemmaPatternCriterion.class);
    }
}
