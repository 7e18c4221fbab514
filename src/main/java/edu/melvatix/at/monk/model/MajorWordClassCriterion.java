/*
 * Search criterion selecting major word classes by tag or by object. TagCriterion resolves them
 * through MajorWordClass.tagMap alone, since these classes have no ids.
 */
package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

public class MajorWordClassCriterion extends TagCriterion<MajorWordClass> {

    /**
     * Uses "determiner" when it is registered, otherwise the first class in tag order from getAll.
     */
    static MajorWordClassCriterion getTestCriterion() throws ModelException {
        MajorWordClass majorWordClass = MajorWordClass.get("determiner");
        if (majorWordClass == null) {
            majorWordClass = MajorWordClass.getAll().iterator().next();
        }
        return new MajorWordClassCriterion(majorWordClass.getTag());
    }

    public MajorWordClassCriterion(String... tags) throws ModelException {
        this(Arrays.asList(tags));
    }

    public MajorWordClassCriterion(MajorWordClass... majorWordClasses) throws ModelException {
        this(Arrays.asList(majorWordClasses));
    }

    /**
     * Tags and objects both arrive here, and unknown tags are reported with "No such major word
     * class".
     */
    public MajorWordClassCriterion(Collection<?> values)
        throws ModelException
    {
        super(values, "No such major word class", MajorWordClassCriterion.class,
              MajorWordClass.class, MajorWordClass.tagMap);
    }

    public Collection<MajorWordClass> getMajorWordClasses()
    {
        return getObjects();
    }

    public MajorWordClass getMajorWordClass()
    {
        return getObject();
    }
}
