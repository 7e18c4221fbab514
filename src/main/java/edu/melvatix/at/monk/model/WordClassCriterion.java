package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

/**
 * Search criterion for word class tag.
 * This criterion is satisfied by a word if the word has one of the
 * specified word class tags.
 */

public class WordClassCriterion
extends IdCriterion<WordClass> {

    /**
     * Gets word class criterion for unit tests.
     *
     * @return Word class criterion for testing.
     * @throws ModelException Unable to get test criterion.
     */

    static WordClassCriterion getTestCriterion()
    throws ModelException {
        // Prefers the "dt" word class when it is loaded.
        WordClass wordClass = WordClass.get("dt");
        if (wordClass != null) {
            return new WordClassCriterion(wordClass);
        } else {
            // The fallback is the first class in tag order. With no classes loaded, the result is
            // null, and callers must accept that.
            Collection<WordClass> all = WordClass.getAll();
            return (all.size() > 0) ?
                    new WordClassCriterion(all.iterator().next()) : null;
        }
    }

    /**
     * Constructs a word class criterion from one or more word class tags.
     *
     * @param tags Zero or more word class tags.
     * @throws ModelException Invalid word class tag(s) argument.
     */

    public WordClassCriterion(String... tags)
    throws ModelException {
        // A null varargs array throws NullPointerException in Arrays.asList. Passing zero tags
        // gives an empty list.
        this(Arrays.asList(tags));
    }

    /**
     * Constructs a word class criterion from one or more word classes.
     *
     * @param wordClasses Zero or more word classes.
     * @throws ModelException Invalid word class(es) argument.
     */

    public WordClassCriterion(WordClass... wordClasses)
    throws ModelException {
        this(Arrays.asList(wordClasses));
    }

    /**
     * Constructs a word class criterion from a collection of
     * word class tags or word classes.
     *
     * @param values Collection of zero or more word class tags.
     * @throws ModelException Invalid collection of values.
     */

    public WordClassCriterion(Collection<?> values)
    throws ModelException {
        // The two lookup maps are passed by reference, so the criterion reads the same live maps
        // that init1 fills.
        super(values,
              "No such word class tag",
              WordClassCriterion.class,
              WordClass.class,
              WordClass.idMap,
              WordClass.tagMap);
    }

    /**
     * Gets word classes for this word class criterion.
     *
     * @return Word classes for this word class criterion.  Or null
     *         if this criterion has not constrained the word classes.
     */

    public Collection<WordClass> getWordClasses() {
        return getObjects();
    }

    /**
     * Gets word class for this word class criterion.
     * If there is exactly one word class for this criterion,
     * this method returns that word class.  Otherwise, this
     * method returns null.
     *
     * @return Word class for this word class criterion.
     */

    public WordClass getWordClass() {
        return getObject();
    }
}
