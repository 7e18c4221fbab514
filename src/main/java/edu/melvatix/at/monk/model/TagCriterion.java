/*
 * Turns a mix of tag strings and tagged objects into a sorted, duplicate-free tag set. It serves
 * that set back as tags, as objects looked up in a shared tag map, or as an SQL condition on a
 * column. The constructor does all the validation, and the accessors assume the set is either null
 * (nothing usable was given) or non-empty.
 */
package edu.melvatix.at.monk.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

abstract class TagCriterion<T extends TaggedObject> extends CoreObjectCriterion {

    /**
     * Stays null unless the constructor kept at least one tag, which is what isEmpty reports.
     */
    private Set<String> tags = null;
    private Map<String, T> tagMap;

    TagCriterion(Collection<?> values, String emsg, Class criterionClass,
            Class<T> objClass, Map<String, T> tagMap) throws ModelException {
        super(criterionClass);
        if (values == null || values.size() == 0) return;
        Set<String> tags = new TreeSet<String>();
        for (Object obj : values) {
            if (obj == null) continue;
            String tag = null;
            if (obj instanceof String) {
                tag = (String)obj;
                if (tag == null || tag.length() == 0) continue;
                // A non-null message turns an unknown string tag into a ModelException; with a
                // null message, any non-empty string is kept without a lookup.
                if (emsg != null && tagMap.get(tag) == null) {
                    throw new ModelException(emsg + ": " + tag);
                }
            }
            else if (objClass.isInstance(obj)) {
                tag = ((TaggedObject)obj).getTag();
            }
            else {
                throw new ModelException(
                    "Collection element is neither String nor " +
                    objClass.getSimpleName());
            }
            tags.add(tag);
        }
        // Example: values ["pres", null, "", "past", "pres"] leave {"past", "pres"}, while input
        // of only nulls or empty strings leaves tags null.
        if (tags.size() == 0) return;
        this.tags = tags;
        this.tagMap = tagMap;
    }

    public Collection<String> getTags() { return tags; }

    public String getTag() {
        if (tags == null || tags.size() != 1) return null;
        return tags.iterator().next();
    }

    Collection<T> getObjects() {
        if (tags == null) return null;
        Collection<T> result = new ArrayList<T>();
        for (String tag : tags) result.add(tagMap.get(tag));
        return result;
    }

    T getObject() {
        if (tags == null || tags.size() != 1) return null;
        String tag = tags.iterator().next();
        return tagMap.get(tag);
    }

    @Override
    boolean isEmpty() { return tags == null; }

    @Override
    String getWhereClause(String column) {
        int numTags = tags.size();
        StringBuffer buf = new StringBuffer();
        buf.append(column);
        // One tag gives column = "past" and two give column in ("past", "pres"), with each value
        // escaped and double-quoted.
        buf.append(numTags == 1 ? " = " : " in (");
        boolean first = true;
        for (String tag : tags) {
            if (!first) buf.append(", ");
            first = false;
            buf.append("\"" + escapeMySQLString(tag) + "\"");
        }
        if (numTags > 1) buf.append(")");
        return buf.toString();
    }
}
