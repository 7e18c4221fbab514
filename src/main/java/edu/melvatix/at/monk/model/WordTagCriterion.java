package edu.melvatix.at.monk.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

/**
 * Search criterion for word tag.
 * This criterion is satisfied by a word if the word has one of the
 * specified tags.
 */

public class WordTagCriterion
extends SearchCriterion {

    /**
     * Set of word tags for this criterion.
     * If null, then no constraint on word tags.
     */

    private Set<String> tags = null;

    /**
     * Gets word tag criterion for unit tests.
     *
     * @return Word tag criterion for testing.
     * @throws ModelException Unable to get test criterion.
     */

    static WordTagCriterion getTestCriterion()
    throws ModelException {
        Connection c = null;
        Statement s = null;
        try {
            c = ConnectionPool.getConnection();
            s = c.createStatement();
            // Takes an arbitrary word's tag. With an empty word table, the result is null.
            ResultSet r = s.executeQuery(
                  "select tag from word limit 1");
            if (!r.next()) {
                return null;
            }
            // If this tag is null, the constructor skips it, and the criterion constrains nothing.
            String tag = r.getString(1);
            return new WordTagCriterion(tag);
        } catch (Exception e) {
            throw new ModelException("Unable to get WordTag test criterion", e);
        } finally {
            ConnectionPool.close(s);
            if (c != null) {
                ConnectionPool.releaseConnection(c);
            }
        }
    }

    /**
     * Constructs a word tag criterion from one or more word tags.
     *
     * @param tags Zero or more word tags.
     * @throws ModelException Invalid word tag(s) argument.
     */

    public WordTagCriterion(String... tags)
    throws ModelException {
        this(Arrays.asList(tags));
    }

    /**
     * Constructs a word tag criterion from one or more Word objects.
     *
     * @param words Zero or more words.
     * @throws ModelException Invalid word(s) argument.
     */

    public WordTagCriterion(Word... words)
    throws ModelException {
        this(Arrays.asList(words));
    }

    /**
     * Constructs a word tag criterion from a collection of word tags or Words.
     *
     * @param values Collection of zero or more word tags or Words.
     * @throws ModelException Invalid collection of word tags or Words.
     */

    public WordTagCriterion(Collection<?> values)
    throws ModelException {
        super(WordTagCriterion.class);
        // Null or empty input leaves tags null, which means the criterion matches all words.
        if (values == null || values.size() == 0) {
            return;
        }
        // The TreeSet drops duplicates and sorts the tags, so the SQL is the same whatever the
        // input order.
        Set<String> tags = new TreeSet<String>();
        for (Object obj : values) {
            if (obj == null) {
                continue;
            }
            String tag = null;
            if (obj instanceof String) {
                tag = (String) obj;
                // Empty strings are skipped rather than matching an empty tag.
                if (tag == null || tag.length() == 0) {
                    continue;
                }
            } else if (obj instanceof Word) {
                // Word tags are not checked; a null tag makes TreeSet.add throw
                // NullPointerException.
                tag = ((Word) obj).getTag();
            } else {
                // One element of any other type rejects the whole collection.
                throw new ModelException(
                    "Collection element is neither String nor Word");
            }
            tags.add(tag);
        }
        // If every element was skipped, the criterion stays unconstrained instead of matching
        // nothing.
        if (tags.size() == 0) {
            return;
        }
        this.tags = tags;
    }

    /**
     * Gets word tags for this word tag criterion.
     *
     * @return Word tags for this word tag criterion.  Or null
     *         if this criterion has not constrained the tag.
     */

    public Collection<String> getTags() {
        return tags;
    }

    /**
     * Gets word tag for this word tag criterion.
     * If there is exactly one tag for this criterion,
     * this method returns that tag.  Otherwise, this
     * method returns null.
     *
     * @return Word tag for this word tag criterion.
     */

    public String getTag() {
        // Returns null both when the criterion is unconstrained and when it holds two or more
        // tags.
        if (tags != null && tags.size() == 1) {
            return tags.iterator().next();
        } else {
            return null;
        }
    }

    /**
     * Determines whether this criterion matches all words.
     *
     * @return true if this criterion matches all words.
     */

    boolean isEmpty() {
        return tags == null;
    }

    /**
     * Gets SQL "where" clause for word tag criterion.
     *
     * @param column Name of word tag column.
     * @return SQL "where" clause for word tag criterion.
     */

    String getWhereClause(String column) {
        // Call only when isEmpty is false; with tags null this line throws NullPointerException.
        int numTags = tags.size();
        StringBuffer buf = new StringBuffer();
        buf.append(column);
        // One tag yields col = "a". Several yield col in ("a", "b").
        buf.append(numTags == 1 ? " = " : " in (");
        boolean first = true;
        for (String tag : tags) {
            if (!first) {
                buf.append(", ");
            }
            first = false;
            // Each tag is escaped first, then wrapped in double quotes, which MySQL reads as a
            // string literal in its default mode.
            buf.append("\"" + escapeMySQLString(tag) + "\"");
        }
        if (numTags > 1) {
            buf.append(")");
        }
        return buf.toString();
    }
}
