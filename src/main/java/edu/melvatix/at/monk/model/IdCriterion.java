/*
 * The constructor resolves the given values to a sorted set of ids. Those ids are then mapped back
 * to objects through idMap, or written out as an SQL equality or in-list on a column.
 */
package edu.melvatix.at.monk.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Matches core objects by id. The values may be ids, tags or the objects themselves. ids is null
 * when the criterion is empty, never an empty set.
 */
public abstract class IdCriterion<T extends CoreObject> extends CoreObjectCriterion {

    private Set<Long> ids = null;
    /**
     * Used both for the Number lookups in the constructor and to map the stored ids back to
     * objects.
     */
    private Map<Long, T> idMap;

    IdCriterion(Collection<?> values, String emsg, Class criterionClass,
            Class<T> objClass, Map<Long, T> idMap, Map<String, T> tagMap)
            throws ModelException {
        super(criterionClass);
        this.idMap = idMap;
        if (values == null || values.size() == 0) return;
        Set<Long> ids = new TreeSet<Long>();
        for (Object obj : values) {
            // Null elements and empty tags are skipped, so values holding only those leave the
            // criterion empty.
            if (obj == null) continue;
            T object = null;
            if (obj instanceof String) {
                String tag = (String)obj;
                if (tag.length() == 0) continue;
                object = tagMap.get(tag);
                if (object == null) throw new ModelException(emsg + ": " + tag);
            }
            else if (obj instanceof Number) {
                // Any Number is narrowed with longValue, so 7.9 looks up id 7.
                object = idMap.get(((Number)obj).longValue());
                if (object == null) throw new ModelException(emsg + ": " + obj);
            }
            else if (objClass.isInstance(obj)) {
                // An instance of objClass is taken as it is, without a lookup in either map.
                object = objClass.cast(obj);
            }
            else {
                throw new ModelException(
                    "Collection element is neither id, tag nor " +
                    objClass.getSimpleName());
            }
            ids.add(object.getId());
        }
        // The TreeSet drops duplicates and keeps ids in order. If no ids survive, ids stays null.
        if (ids.size() == 0) return;
        this.ids = ids;
    }

    Collection<T> getObjects() {
        if (ids == null) return null;
        Collection<T> result = new ArrayList<T>();
        for (long id : ids) result.add(idMap.get(id));
        return result;
    }

    /**
     * Returns the object with the smallest id, since ids is sorted.
     */
    T getObject() {
        if (ids == null) return null;
        return idMap.get(ids.iterator().next());
    }

    @Override
    boolean isEmpty() { return ids == null; }

    @Override
    String getWhereClause(String column) {
        // Needs a non-empty criterion, because on an empty one ids is null and this line throws
        // NullPointerException. Ids {7} on "w" give "w = 7", and ids {3, 7} give "w in (3, 7)".
        int numIds = ids.size();
        StringBuffer buf = new StringBuffer();
        buf.append(column);
        buf.append(numIds == 1 ? " = " : " in (");
        boolean first = true;
        for (long id : ids) {
            if (!first) buf.append(", ");
            first = false;
            buf.append(id);
        }
        if (numIds > 1) buf.append(")");
        return buf.toString();
    }
}
