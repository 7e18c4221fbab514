/*
 * Pattern criterion on lemma headwords, with a test instance using the pattern "the"; matching is
 * left to PatternCriterion.
 */
package edu.melvatix.at.monk.model;

public class LemmaHeadWordPatternCriterion extends PatternCriterion {
    static LemmaHeadWordPatternCriterion getTestCriterion() throws ModelException {
	return new LemmaHeadWordPatternCriterion("the");
    }
    public LemmaHeadWordPatternCriterion(String pattern) {
	super(pattern, LemmaHeadWordPatternCriterion.class);
    }
}
