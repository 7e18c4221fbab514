package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

public class SpellingCriterion extends IdCriterion<Spelling> {

    /**
     * Prefers the spelling "the", then falls back to the first spelling in order. Returns null
     * when no spellings are loaded.
     */
    static SpellingCriterion getTestCriterion() throws ModelException {
        Spelling spelling = Spelling.get("the");
        if (spelling != null) return new SpellingCriterion(spelling);
        Collection<Spelling> all = Spelling.getAll();
        return all.size() > 0
            ? new SpellingCriterion(all.iterator().next())
            : null;
    }

    public SpellingCriterion(String... tags) throws ModelException {
        this(Arrays.asList(tags));
    }

    public SpellingCriterion(Spelling... spellings) throws ModelException {
        this(Arrays.asList(spellings));
    }

    /**
     * Values are resolved through the spelling id and tag maps, so spellings must be loaded
     * first.
     */
    public SpellingCriterion(Collection<?> values)
        throws ModelException
    {
        super(values, "No such spelling", SpellingCriterion.class,
              Spelling.class, Spelling.idMap, Spelling.tagMap);
    }

    public Collection<Spelling> getSpellings()
    {
        return getObjects();
    }

    /**
     * The spelling when the criterion holds exactly one, else null.
     */
    public String getTag()
    {
        Collection<Spelling> spellings = getObjects();
        if (spellings == null || spellings.size() != 1) return null;
        return spellings.iterator().next().getTag();
    }
}
