/*
 * Builds a search criterion over syntax categories by passing String tags or SyntaxCategory
 * objects to TagCriterion, together with SyntaxCategory.tagMap for resolving the tags.
 */
package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

public class SyntaxCriterion extends TagCriterion<SyntaxCategory> {

    static SyntaxCriterion getTestCriterion() throws ModelException {
        // Returns null when no categories are loaded; otherwise it uses the first tag in collated
        // order.
        Collection<SyntaxCategory> all = SyntaxCategory.getAll();
        return all.size() > 0 ? new SyntaxCriterion(
            all.iterator().next().getTag()) : null;
    }

    /**
     * Both array constructors wrap their arguments with Arrays.asList and delegate to the
     * collection constructor.
     */
    public SyntaxCriterion(String ... tags) throws ModelException {
        this(Arrays.asList(tags));
    }

    public SyntaxCriterion(SyntaxCategory ... syntaxCategories)
            throws ModelException {
        this(Arrays.asList(syntaxCategories));
    }

    /**
     * Accepts String tags or SyntaxCategory objects. An unknown string tag throws ModelException.
     */
    public SyntaxCriterion(Collection<?> values) throws ModelException {
        super(values, "No such syntax category", SyntaxCriterion.class,
            SyntaxCategory.class, SyntaxCategory.tagMap);
    }

    public Collection<SyntaxCategory> getSyntaxCategories() {
        return getObjects();
    }

    public SyntaxCategory getSyntaxCategory() {
        return getObject();
    }
}
