package edu.melvatix.at.monk.model;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Matches a text column against one or more wildcard patterns separated by "|". In a pattern "*"
 * stands for "%" and "." or "?" for "_", and the SQL wildcards keep their meaning. A pattern
 * without wildcards is matched exactly. Example: "NCF | Ste*" on x gives
 * (x = "NCF" or x like "Ste%").
 */
public abstract class PatternCriterion extends SearchCriterion {

    /**
     * Null when the criterion is empty.
     */
    private String pattern = null;

    PatternCriterion(String pattern, Class criterionClass) {
        super(criterionClass);
        // A pattern of blanks and bars alone has no term, so it leaves the criterion empty.
        if (pattern != null && pattern.replace("|", "").trim().length() > 0) {
            this.pattern = pattern;
        }
    }

    public String getPattern() {
        return pattern;
    }

    @Override
    boolean isEmpty() {
        return pattern == null;
    }

    @Override
    String getWhereClause(String column) {
        List<String> terms = new ArrayList<String>();
        StringTokenizer tok = new StringTokenizer(pattern, "|");
        while (tok.hasMoreTokens()) {
            String term = tok.nextToken().trim();
            if (term.length() == 0) continue;
            term = term.replace('*', '%').replace('.', '_').replace('?', '_');
            boolean like = term.indexOf('%') >= 0 || term.indexOf('_') >= 0;
            terms.add(column + (like ? " like " : " = ") +
                "\"" + escapeMySQLString(term) + "\"");
        }
        if (terms.size() == 1) return terms.get(0);
        StringBuffer buf = new StringBuffer("(");
        for (int i = 0; i < terms.size(); i++) {
            if (i > 0) buf.append(" or ");
            buf.append(terms.get(i));
        }
        buf.append(")");
        return buf.toString();
    }
}
