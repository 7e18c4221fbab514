/*
 * Search criterion selecting lemmas by tag or by Lemma object, resolved by IdCriterion through
 * Lemma's static id and tag maps.
 */
package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

public class LemmaCriterion extends IdCriterion<Lemma> {

    /**
     * Prefers the lemma tagged "the (dt)", else the first lemma in tag order, and returns null
     * when no lemmas are loaded.
     */
    static LemmaCriterion getTestCriterion() throws ModelException {
        Lemma lemma = Lemma.get("the (dt)");
        if (lemma != null) return new LemmaCriterion(lemma);
        Collection<Lemma> all = Lemma.getAll();
        return all.size() > 0
            ? new LemmaCriterion(all.iterator().next())
            : null;
    }

    public LemmaCriterion(String... tags) throws ModelException {
        this(Arrays.asList(tags));
    }

    public LemmaCriterion(Lemma... lemmas) throws ModelException {
        this(Arrays.asList(lemmas));
    }

    /**
     * Unknown tags are reported with the text "No such lemma tag".
     */
    public LemmaCriterion(Collection<?> values)
        throws ModelException
    {
        super(values, "No such lemma tag", LemmaCriterion.class,
              Lemma.class, Lemma.idMap, Lemma.tagMap);
    }

    public Collection<Lemma> getLemmas()
    {
        return getObjects();
    }

    public Lemma getLemma()
    {
        return getObject();
    }
}
