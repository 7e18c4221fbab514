/*
 * Runs each IdCriterion subclass through three checks on the first two objects of its type. A
 * String[] holding an empty or null value must give an empty criterion. An unknown tag must make
 * the constructor throw ModelException. A Collection mixing tags, ids and objects must resolve to
 * those objects and render an SQL where clause. Constructors are found by reflection, so each
 * subclass needs public constructors taking String[] and Collection.
 */
package edu.melvatix.at.monk.model;

import static org.junit.Assert.*;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Exercises each IdCriterion subclass through its constructors, called by reflection.
 */
public class TIdCriteria extends TCriteria {

    @BeforeClass
    public static void initModel() throws ModelException {
        // Must run before any getAll call below.
        TestAll.initModel();
    }

    <S extends IdCriterion> void testEmpty(Class<S> cls) throws Exception {
        Constructor<S> constructor = cls.getConstructor(String[].class);
        // The array is wrapped in an Object[] because newInstance takes varargs; a bare String[]
        // would be spread into separate arguments.
        S criterion =
            constructor.newInstance(new Object[] { new String[] { "" } });
        // The criterion must report its own concrete class.
        assertEquals(cls, criterion.getCriterionClass());
        assertTrue(criterion.isEmpty());
        criterion =
            constructor.newInstance(new Object[] { new String[] { null } });
        assertTrue(criterion.isEmpty());
    }

    <S extends IdCriterion> void testBogus(Class<S> cls) throws Exception {
        try {
            Constructor<S> constructor = cls.getConstructor(String[].class);
            constructor.newInstance(new Object[] { new String[] {"bogus"} });
        }
        catch (InvocationTargetException e) {
            // Reflection wraps the constructor's exception, so the cause is checked. No exception,
            // or a different cause, falls through to the failure below.
            if (e.getTargetException() instanceof ModelException) return;
        }
        throw new Exception("ModelException expected");
    }

    /**
     * A tag, an id and the object itself name the same object; duplicates collapse, and the ids
     * are rendered in order.
     */
    <S extends IdCriterion> void testValues(Class<S> cls, CoreObject obj1,
            CoreObject obj2) throws Exception {
        Constructor<S> constructor = cls.getConstructor(Collection.class);
        // The same object named three ways: by tag, by id, and directly.
        for (Object value : new Object[] { obj1.getTag(), obj1.getId(), obj1 }) {
            S criterion = constructor.newInstance(Arrays.asList(value));
            assertFalse(criterion.isEmpty());
            assertEquals(obj1, criterion.getObject());
            // A single object renders as an equality test on its id.
            assertEquals("x = " + obj1.getId(), criterion.getWhereClause("x"));
        }
        // obj2 appears twice, as an object and as an id, and obj1 once, by tag; the duplicates
        // must collapse to two objects.
        S criterion = constructor.newInstance(
            Arrays.asList(obj2, obj1.getTag(), obj2.getId()));
        assertEquals(2, criterion.getObjects().size());
        // The ids are expected in ascending order: ids 7 and 3 render as "x in (3, 7)".
        long id1 = Math.min(obj1.getId(), obj2.getId());
        long id2 = Math.max(obj1.getId(), obj2.getId());
        assertEquals("x in (" + id1 + ", " + id2 + ")", criterion.getWhereClause("x"));
    }

    <S extends IdCriterion> void testClass(Class<S> cls,
            Collection<? extends CoreObject> all) throws Exception {
        // Requires at least two objects of the type; with fewer, next throws
        // NoSuchElementException.
        Iterator<? extends CoreObject> it = all.iterator();
        CoreObject obj1 = it.next();
        CoreObject obj2 = it.next();
        testEmpty(cls);
        testBogus(cls);
        testValues(cls, obj1, obj2);
    }

    @Test
    public void idCriteria() throws Exception {
        testClass(AuthorCriterion.class, Author.getAll());
        testClass(CorpusCriterion.class, Corpus.getAll());
        testClass(LemmaCriterion.class, Lemma.getAll());
        testClass(PosCriterion.class, Pos.getAll());
        testClass(SpellingCriterion.class, Spelling.getAll());
        testClass(WordClassCriterion.class, WordClass.getAll());
        testClass(WorkCriterion.class, Work.getAll());
        testClass(WorkPartCriterion.class, WorkPart.getAll());
        // The ancestor, descendant and sibling criteria also name work parts, so they reuse the
        // same objects.
        testClass(WorkPartAncestorOfCriterion.class, WorkPart.getAll());
        testClass(WorkPartDescendantOfCriterion.class, WorkPart.getAll());
        testClass(WorkPartSiblingOfCriterion.class, WorkPart.getAll());
    }
}
