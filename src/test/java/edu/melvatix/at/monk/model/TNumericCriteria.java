package edu.melvatix.at.monk.model;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;

import org.junit.Assert;
import org.junit.Test;

/**
 * JUnit test for all criteria that are numeric or have ranges.
 */
public class TNumericCriteria extends TCriteria {

    /**
     * Test criteria with no value or range.
     * Makes sure that the object acts as if the criterion
     * is NOT part of the conditions applied to a search.
     *
     * @param cls the Class object for the subclass to be tested.
     * @throws Exception if test fails.
     */

    <S extends LongCriterion> void testEmpty(Class<S> cls) throws Exception {
        Constructor<S> ctor = cls.getConstructor(long.class);
        S criterion = ctor.newInstance(-1);
        Assert.assertEquals(cls, criterion.getCriterionClass());
        Assert.assertTrue(criterion.isEmpty());
        Assert.assertEquals(-1L, criterion.getValue());
    }

    /**
     * Test single numeric or range criterion.
     *
     * @param  cls    the Class object for the subclass to be tested.
     * @param  start  the starting value for this range.
     * @param  end    the ending value for this range.
     * @param  var    the name of the variable to use in the SQL snippet.
     * @param  whereClause the SQL snippet that is expected.
     */

    <S extends LongCriterion> void testSingle(Class<S> cls,
                                              S criterion,
                                              long start,
                                              long end,
                                              String var,
                                              String whereClause)
    {

        // Verify that this criterion stores the correct information.

        Assert.assertEquals(cls, criterion.getCriterionClass());
        Assert.assertFalse(criterion.isEmpty());

        if (start == end) {
            Assert.assertEquals(start, criterion.getValue());
        }
        Assert.assertEquals(start, criterion.getStart());
        Assert.assertEquals(end, criterion.getEnd());

        LongRange range = criterion.getRange();
        Assert.assertEquals(start, range.getStart());
        Assert.assertEquals(end, range.getEnd());

        // Test that this criterion can generate the correct SQL snippet.

        Assert.assertEquals(whereClause, criterion.getWhereClause(var));
    }

    /**
     * Test double numeric or range criterion.
     *
     * @param cls the Class object for the subclass to be tested.
     * @param range1 the first range for this criterion.
     * @param range2 the second range for this criterion.
     * @param whereClause the SQL snippet that is expected.
     */

    <S extends LongCriterion> void testDouble(Class<S> cls,
                                              S criterion,
                                              LongRange range1,
                                              LongRange range2,
                                              String var,
                                              String whereClause)
    {
        Assert.assertEquals(cls, criterion.getCriterionClass());
        Assert.assertFalse(criterion.isEmpty());

        Assert.assertEquals(-1L, criterion.getValue());
        Assert.assertEquals(-1L, criterion.getStart());
        Assert.assertEquals(-1L, criterion.getEnd());
        Assert.assertNull(criterion.getRange());

        Collection<LongRange> col = criterion.getRanges();
        Assert.assertEquals(2L, col.size());

        Assert.assertTrue(col.contains(range1));
        Assert.assertTrue(col.contains(range2));

        Assert.assertEquals(whereClause, criterion.getWhereClause(var));
    }

    /**
     * Test criterion with a single number.
     *
     * @param  cls    the Class object for the subclass to be tested.
     * @param  n      the number value.
     * @param  var    the name of the variable to use in the SQL snippet.
     * @param  whereClause the SQL snippet that is expected.
     * @throws Exception if test fails.
     */

    <S extends LongCriterion> void testSingleNumber(Class<S> cls,
                                                    long n,
                                                    String var,
                                                    String whereClause)
        throws Exception
    {
        Constructor<S> ctor = cls.getConstructor(long.class);
        S criterion = ctor.newInstance(n);
        testSingle(cls, criterion, n, n, var, whereClause);
    }

    /**
     * Test criterion with two numbers.
     *
     * @param  cls    the Class object for the subclass to be tested.
     * @param  start  the starting value for this range.
     * @param  end    the ending value for this range.
     * @param  var    the name of the variable to use in the SQL snippet.
     * @param  whereClause the SQL snippet that is expected.
     * @throws Exception if test fails.
     */

    <S extends LongCriterion> void testTwoNumbers(Class<S> cls,
                                                 long start,
                                                 long end,
                                                 String var,
                                                 String whereClause)
        throws Exception
    {
        Constructor<S> ctor = cls.getConstructor(long.class, long.class);
        S criterion = ctor.newInstance(start, end);
        testSingle(cls, criterion, start, end, var, whereClause);
    }

    /**
     * Test criterion with a single range.
     *
     * @param cls the Class object for the subclass to be tested.
     * @param start start of range.
     * @param end end of range.
     * @param var    the name of the variable to use in the SQL snippet.
     * @param whereClause the SQL snippet that is expected.
     * @throws Exception if test fails.
     */

    <S extends LongCriterion> void testSingleRange(Class<S> cls,
                                                   long start,
                                                   long end,
                                                   String var,
                                                   String whereClause)
        throws Exception
    {
        Constructor<S> ctor = cls.getConstructor(LongRange[].class);
        LongRange range = new LongRange(start, end);
        S criterion = ctor.newInstance(new Object[]{new LongRange[] { range }});
        testSingle(cls, criterion, start, end, var, whereClause);
    }

    /**
     * Test criterion with two ranges.
     *
     * @param cls the Class object for the subclass to be tested.
     * @param start1 start of first range.
     * @param end1 end of first range.
     * @param start2 start of second range.
     * @param end2 end of second range.
     * @param whereClause the SQL snippet that is expected.
     * @throws Exception if test fails.
     */

    <S extends LongCriterion> void testTwoRanges(Class<S> cls,
                                                long start1,
                                                long end1,
                                                long start2,
                                                long end2,
                                                String var,
                                                String whereClause)
        throws Exception
    {
        Constructor<S> ctor = cls.getConstructor(LongRange[].class);
        LongRange range1 = new LongRange(start1, end1);
        LongRange range2 = new LongRange(start2, end2);
        S criterion = ctor.newInstance(new Object[]{new LongRange[] { range1, range2 }});
        testDouble(cls, criterion, range1, range2, var, whereClause);
    }

    /**
     * Test criterion with two ranges using a Collection constructor.
     *
     * @param cls the Class object for the subclass to be tested.
     * @param start1 start of first range.
     * @param end1 end of first range.
     * @param start2 start of second range.
     * @param end2 end of second range.
     * @param whereClause the SQL snippet that is expected.
     * @throws Exception if test fails.
     */
    
    <S extends LongCriterion> void testCollection(Class<S> cls,
                                                  long start1,
                                                  long end1,
                                                  long start2,
                                                  long end2,
                                                  String var,
                                                  String whereClause)
        throws Exception
    {
        Constructor<S> ctor = cls.getConstructor(Collection.class);
        LongRange range1 = new LongRange(start1, end1);
        LongRange range2 = new LongRange(start2, end2);
        Collection<LongRange> col = new ArrayList<LongRange>();
        col.add(range1);
        col.add(range2);
        S criterion = ctor.newInstance(col);
        testDouble(cls, criterion, range1, range2, var, whereClause);
    }

    /**
     * Test all constructors for a class.
     *
     * @param  cls         the Class object for the subclass to be tested.
     * @param  n1          first number.
     * @param  n2          second number.
     * @param  var         the name of the variable to use in the SQL snippet.
     * @param  whereClauses an array of expected SQL snippets for various ctors.
     * @throws Exception if test fails.
     */

    <S extends LongCriterion> void testClass(Class<S> cls,
                                             long n1,
                                             long n2,
                                             long n3,
                                             long n4,
                                             String var,
                                             String... whereClauses)
        throws Exception
    {
        testEmpty(cls);
        testSingleNumber(cls, n1, var, whereClauses[0]);
        testTwoNumbers(cls, n1, n2, var, whereClauses[1]);
        testSingleRange(cls, n1, n2, var, whereClauses[1]);
        testSingleRange(cls, -1, n2, var, whereClauses[2]);
        testSingleRange(cls, n1, -1, var, whereClauses[3]);
        testTwoRanges(cls, n1, n2, n3, n4, var, whereClauses[4]);
        testCollection(cls, n1, n2, n3, n4, var, whereClauses[4]);
    }

    /**
     * Test numeric and range criteria.
     *
     * Goal: make sure that all supported idioms for entering
     *       numeric or range values work as expected.
     * 
     * Approach: create a set of values and ranges for numeric
     *           and range criteria.
     *
     * @throws Exception if test fails.
     */

    @Test
    public void numericCriteria() throws Exception {

        testClass(AuthorBirthDateCriterion.class, 1850L, 1860L, 1870L, 1880L, "x",
                  "x = 1850",
                  "x between 1850 and 1860",
                  "x <= 1860",
                  "x >= 1850",
                  "(x between 1850 and 1860 or x between 1870 and 1880)");

        testClass(AuthorDeathDateCriterion.class, 1850L, 1860L, 1870L, 1880L, "x",
                  "x = 1850",
                  "x between 1850 and 1860",
                  "x <= 1860",
                  "x >= 1850",
                  "(x between 1850 and 1860 or x between 1870 and 1880)");

        testClass(CorpusNumWordsCriterion.class, 100000L, 120000L, 40000000L, 50000000L, "x",
                  "x = 100000",
                  "x between 100000 and 120000",
                  "x <= 120000",
                  "x >= 100000",
                  "(x between 100000 and 120000 or x between 40000000 and 50000000)");

        testClass(PubDateCriterion.class, 1850L, 1860L, 1870L, 1880L, "x,y",
                  "x >= 1850 and y <= 1850",
                  "x >= 1850 and y <= 1860",
                  "y <= 1860",
                  "x >= 1850",
                  "(x >= 1850 and y <= 1860 or x >= 1870 and y <= 1880)");

        testClass(WorkNumWordsCriterion.class, 100000L, 120000L, 40000000L, 50000000L, "x",
                  "x = 100000",
                  "x between 100000 and 120000",
                  "x <= 120000",
                  "x >= 100000",
                  "(x between 100000 and 120000 or x between 40000000 and 50000000)");

        testClass(WorkPartNumWordsNonCumCriterion.class, 100000L, 120000L, 40000000L, 50000000L, "x",
                  "x = 100000",
                  "x between 100000 and 120000",
                  "x <= 120000",
                  "x >= 100000",
                  "(x between 100000 and 120000 or x between 40000000 and 50000000)");
    }
}
