package edu.melvatix.at.monk.model;

/**
 * A condition that a search applies. Searcher renders each non-empty SQL criterion as one clause
 * of the query's where part; COUNTER criteria are tested by Counter.find on each built counter.
 */
public abstract class SearchCriterion {

    /**
     * The model class of the criterion. Subclasses outside the model (such as the servlet's form
     * criteria) pass the model class they extend, so Searcher knows them by it.
     */
    private Class criterionClass;

    SearchCriterion(Class criterionClass) {
        this.criterionClass = criterionClass;
    }

    Class getCriterionClass() {
        return criterionClass;
    }

    /**
     * An empty criterion restricts nothing and adds nothing to the search.
     */
    abstract boolean isEmpty();

    /**
     * Renders the criterion as a condition on the given column. Call only when not empty.
     */
    abstract String getWhereClause(String column);

    /**
     * Tests a counter; only COUNTER criteria override this.
     */
    boolean matches(Counter counter) throws ModelException {
        return true;
    }

    CriterionKind getKind() throws ModelException {
        return CriterionKind.SQL;
    }

    /**
     * Escapes a string for use inside a double-quoted MySQL string literal.
     */
    static String escapeMySQLString(String str) {
        StringBuffer buf = new StringBuffer();
        for (char c : str.toCharArray()) {
            switch (c) {
            case '\\': buf.append("\\\\"); break;
            case '"': buf.append("\\\""); break;
            case '\'': buf.append("\\'"); break;
            case '\n': buf.append("\\n"); break;
            case '\r': buf.append("\\r"); break;
            case '\0': buf.append("\\0"); break;
            case '\032': buf.append("\\Z"); break;
            default: buf.append(c);
            }
        }
        return buf.toString();
    }
}
