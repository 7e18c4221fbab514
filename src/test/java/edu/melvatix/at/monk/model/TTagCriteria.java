/*
 * Checks each tag criterion class named in stringCriteria by building instances through its
 * String[] constructor via reflection, then comparing emptiness, stored tags and the where clause
 * generated for column "x". testClass runs the checks in a fixed order: empty input, an optional
 * unknown value, one value, then two values. The model is initialized once, before any test runs.
 */
package edu.melvatix.at.monk.model;

import static org.junit.Assert.*;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Exercises each TagCriterion subclass through its String varargs constructor, called by
 * reflection.
 */
public class TTagCriteria extends TCriteria {

    @BeforeClass
    public static void initModel() throws ModelException {
        TestAll.initModel();
    }

    <S extends TagCriterion> void testEmpty(Class<S> cls) throws Exception {
        Constructor<S> constructor = cls.getConstructor(String[].class);
        // The String[] is wrapped in an Object[] so newInstance passes it as the constructor's
        // single argument instead of spreading its elements as separate arguments.
        S criterion =
            constructor.newInstance(new Object[] { new String[] { "" } });
        assertEquals(cls, criterion.getCriterionClass());
        assertTrue(criterion.isEmpty());
        // A null element must count as empty, just as "" does.
        criterion =
            constructor.newInstance(new Object[] { new String[] { null } });
        assertEquals(cls, criterion.getCriterionClass());
        assertTrue(criterion.isEmpty());
    }

    <S extends TagCriterion> void testBogus(Class<S> cls) throws Exception {
        // Passes only when the constructor throws and the wrapped cause is a ModelException. Any
        // other cause, or no exception at all, falls through to the final throw.
        try {
            Constructor<S> constructor = cls.getConstructor(String[].class);
            constructor.newInstance(new Object[] { new String[] {"bogus"} });
        }
        catch (InvocationTargetException e) {
            if (e.getTargetException() instanceof ModelException) return;
        }
        throw new Exception("ModelException expected");
    }

    <S extends TagCriterion> void testSingleValue(Class<S> cls, String value,
            String whereClause) throws Exception {
        Constructor<S> constructor = cls.getConstructor(String[].class);
        S criterion =
            constructor.newInstance(new Object[] { new String[] { value } });
        assertEquals(cls, criterion.getCriterionClass());
        assertFalse(criterion.isEmpty());
        // With one value, getTag returns that value, and getTags holds exactly that one entry.
        assertEquals(value, criterion.getTag());
        Collection values = criterion.getTags();
        assertEquals(1, values.size());
        assertTrue(values.contains(value));
        // For example, "obj" with column "x" must give x = "obj".
        assertEquals(whereClause, criterion.getWhereClause("x"));
    }

    <S extends TagCriterion> void testMultipleValues(Class<S> cls,
            String value1, String value2,
            String whereClause) throws Exception {
        Constructor<S> constructor = cls.getConstructor(String[].class);
        S criterion =
            constructor.newInstance(new Object[] {
                new String[] { value1, value2 } });
        assertEquals(cls, criterion.getCriterionClass());
        assertFalse(criterion.isEmpty());
        // With two values getTag is null, and only getTags carries both entries.
        assertNull(criterion.getTag());
        Collection values = criterion.getTags();
        assertTrue(values.contains(value1));
        assertTrue(values.contains(value2));
        assertEquals(2, values.size());
        // The expected text is compared exactly, so the values must appear in the order given:
        // "obj" and "subj" give x in ("obj", "subj").
        assertEquals(whereClause, criterion.getWhereClause("x"));
    }

    <S extends TagCriterion> void testClass(Class<S> cls,
            String value1, String value2,
            boolean bogosity,
            String whereClause1, String whereClause2) throws Exception {
        testEmpty(cls);
        // Every call in stringCriteria passes true, so all nine classes must reject "bogus".
        if (bogosity) testBogus(cls);
        testSingleValue(cls, value1, whereClause1);
        testMultipleValues(cls, value1, value2, whereClause2);
    }

    @Test
    public void stringCriteria() throws Exception {
        // Each call supplies two valid values plus the exact single-value and two-value where
        // clauses expected for column "x".
        testClass(CaseCriterion.class, "obj", "subj",
                true, "x = \"obj\"", "x in (\"obj\", \"subj\")");
        testClass(DegreeCriterion.class, "comp", "sup",
                true, "x = \"comp\"", "x in (\"comp\", \"sup\")");
        testClass(MoodCriterion.class, "impt", "inf",
                true, "x = \"impt\"", "x in (\"impt\", \"inf\")");
        testClass(NegativeCriterion.class, "no", "nor",
                true, "x = \"no\"", "x in (\"no\", \"nor\")");
        testClass(NumberCriterion.class, "pl", "sg",
                true, "x = \"pl\"", "x in (\"pl\", \"sg\")");
        testClass(PersonCriterion.class, "1st", "2nd",
                true, "x = \"1st\"", "x in (\"1st\", \"2nd\")");
        testClass(SyntaxCriterion.class, "np", "pp",
                true, "x = \"np\"", "x in (\"np\", \"pp\")");
        testClass(TenseCriterion.class, "past", "pres",
                true, "x = \"past\"", "x in (\"past\", \"pres\")");
        testClass(MajorWordClassCriterion.class, "adverb", "conjunction",
                true, "x = \"adverb\"", "x in (\"adverb\", \"conjunction\")");
    }
}
