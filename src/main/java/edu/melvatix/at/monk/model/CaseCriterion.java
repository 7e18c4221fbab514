/*
 * Search criterion that restricts results to one or more case categories, given as tags or as
 * CaseCategory objects; TagCriterion does the checks and resolves tags through
 * CaseCategory.tagMap.
 */
package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

public class CaseCriterion extends TagCriterion<CaseCategory> {

    static CaseCriterion getTestCriterion() throws ModelException {
        Collection<CaseCategory> all = CaseCategory.getAll();
        // Uses the first category in getAll's order, which is the collator-smallest tag, or
        // returns null when no categories are loaded.
        return all.size() > 0 ? new CaseCriterion(
            all.iterator().next().getTag()) : null;
    }

    public CaseCriterion(String ... tags) throws ModelException {
        this(Arrays.asList(tags));
    }

    public CaseCriterion(CaseCategory ... caseCategories)
            throws ModelException {
        this(Arrays.asList(caseCategories));
    }

    /**
     * Accepts String tags or CaseCategory objects. An unknown string tag throws ModelException.
     */
    public CaseCriterion(Collection<?> values) throws ModelException {
        super(values, "No such case category", CaseCriterion.class,
            CaseCategory.class, CaseCategory.tagMap);
    }

    public Collection<CaseCategory> getCaseCategories() {
        return getObjects();
    }

    public CaseCategory getCaseCategory() {
        return getObject();
    }
}
