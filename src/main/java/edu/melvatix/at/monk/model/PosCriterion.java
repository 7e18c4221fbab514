package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

public class PosCriterion extends IdCriterion<Pos> {

    /**
     * Prefers the tag "dt", then falls back to the first part of speech in tag order. Returns
     * null when no parts of speech are loaded.
     */
    static PosCriterion getTestCriterion() throws ModelException {
        Pos pos = Pos.get("dt");
        if (pos != null) return new PosCriterion(pos);
        Collection<Pos> all = Pos.getAll();
        return all.size() > 0
            ? new PosCriterion(all.iterator().next())
            : null;
    }

    public PosCriterion(String... tags) throws ModelException {
        this(Arrays.asList(tags));
    }

    public PosCriterion(Pos... pos) throws ModelException {
        this(Arrays.asList(pos));
    }

    /**
     * Values are resolved through the pos id and tag maps, so parts of speech must be loaded
     * first.
     */
    public PosCriterion(Collection<?> values)
        throws ModelException
    {
        super(values, "No such pos tag", PosCriterion.class,
              Pos.class, Pos.idMap, Pos.tagMap);
    }

    public Collection<Pos> getPoses()
    {
        return getObjects();
    }

    public Pos getPos()
    {
        return getObject();
    }
}
