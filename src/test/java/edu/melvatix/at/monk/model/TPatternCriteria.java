package edu.melvatix.at.monk.model;

import java.lang.reflect.Constructor;

import org.junit.Assert;
import org.junit.Test;

/**
 * JUnit test for all criteria that are based on patterns.
 */
public class TPatternCriteria extends TCriteria {

    /**
     * Test criteria with no pattern.
     * Makes sure that the object acts as if the criterion
     * is NOT part of the conditions applied to a search.
     *
     * @param cls the Class object for the subclass to be tested.
     * @throws Exception if test fails.
     */

    <S extends PatternCriterion> void testEmpty(Class<S> cls) throws Exception {
        Constructor<S> ctor = cls.getConstructor(String.class);
        S criterion = ctor.newInstance("");
        Assert.assertEquals(cls, criterion.getCriterionClass());
        Assert.assertTrue(criterion.isEmpty());
        criterion = ctor.newInstance(new Object[] { null });
        Assert.assertEquals(cls, criterion.getCriterionClass());
        Assert.assertTrue(criterion.isEmpty());
    }

    /**
     * Test a specific pattern.
     *
     * @param cls the Class object for the subclass to be tested.
     * @param pattern the pattern for this criterion.
     * @param whereClause the SQL snippet that is expected.
     * @throws Exception if test fails.
     */

    <S extends PatternCriterion> void testPattern(Class<S> cls,
                                                  String pattern,
                                                  String whereClause)
        throws Exception
    {
        Constructor<S> ctor = cls.getConstructor(String.class);
        S criterion = ctor.newInstance(pattern);
        Assert.assertEquals(cls, criterion.getCriterionClass());
        Assert.assertFalse(criterion.isEmpty());
        Assert.assertEquals(pattern, criterion.getPattern());
        Assert.assertEquals(whereClause, criterion.getWhereClause("x"));
    }

    /**
     * Test all constructors for a class.
     *
     * @param  cls         the Class object for the subclass to be tested.
     * @param  pattern1    first pattern.
     * @param  pattern2    second pattern.
     * @param  whereClause1 expected SQL snippet for pattern1.
     * @param  whereClause2 expected SQL snippet for pattern2.
     * @throws Exception if test fails.
     */

    <S extends PatternCriterion> void testClass(Class<S> cls,
                                                String pattern1,
                                                String pattern2,
                                                String whereClause1,
                                                String whereClause2)
        throws Exception
    {
        testEmpty(cls);
        testPattern(cls, pattern1, whereClause1);
        testPattern(cls, pattern2, whereClause2);
    }

    /**
     * Test criteria based on patterns.
     *
     * Goal: make sure that patterns that follow the rules are
     *       processed correctly, and result in the expected
     *       SQL snippet.
     * 
     * Approach: create a set of patterns and verify correct
     *           processing for all supported combinations.
     *
     * @throws Exception if test fails.
     */

    @Test
    public void patternCriterion() throws Exception {

        testClass(AuthorNamePatternCriterion.class, "*dic.ens*",
                  "*dickens* | *austen*",
                  "x like \"%dic_ens%\"",
                  "(x like \"%dickens%\" or x like \"%austen%\")");

        testClass(CorpusTitlePatternCriterion.class, "N.F",
                  "NCF | Stein",
                  "x like \"N_F\"",
                  "(x = \"NCF\" or x = \"Stein\")");

        testClass(LemmaPatternCriterion.class, "love (*)",
                  "love (*) | hate (*)",
                  "x like \"love (%)\"",
                  "(x like \"love (%)\" or x like \"hate (%)\")");

        testClass(PosPatternCriterion.class, "j*", "j* | n*",
                  "x like \"j%\"",
                  "(x like \"j%\" or x like \"n%\")");

        testClass(SpellingPatternCriterion.class, "love*", "love | hate",
                  "x like \"love%\"",
                  "(x = \"love\" or x = \"hate\")");

        testClass(WorkPartTitlePatternCriterion.class, "Chapter *",
                  "Volume | Chapter",
                  "x like \"Chapter %\"",
                  "(x = \"Volume\" or x = \"Chapter\")");

        testClass(WorkTitlePatternCriterion.class, "*shop*",
                  "*shop* | *cities*",
                  "x like \"%shop%\"",
                  "(x like \"%shop%\" or x like \"%cities%\")");
    }
}
