package edu.melvatix.at.monk.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class represents a word class.
 *
 */

public class WordClass
extends CoreObject
implements Feature, Comparable<WordClass> {

    /**
     * This type describes ways in which collections of word classes may be
     * sorted.
     */
    public enum SortOption {
      /** Natural order. */
      NATURAL,
      /** Ascending order by tag. */
      TAG_ASCENDING,
      /** Descending order by tag. */
      TAG_DESCENDING,
      /** Ascending order by major word class tag. */
      MAJOR_WORD_CLASS_ASCENDING,
      /** Descending order by major word class tag. */
      MAJOR_WORD_CLASS_DESCENDING
    };

    /**
     * This class sorts collections of word classes.
     */
    public static class Comparator
    extends MultiColumnComparator
    implements java.util.Comparator<WordClass> {

      /**
       * The comparator's sort options.
       */
      private SortOption[] sortOptions;

      /**
       * A comparator for sorting collections of word classes.
       *
       * @param sortOptions Sort options, in order of decreasing significance.
       */
      
      public Comparator(SortOption... sortOptions) {        
        // The caller's array is stored by reference, so changing it later changes this
        // comparator's order. A null array makes compare use tag order only.
        this.sortOptions = sortOptions;
      }

      /**
       * Compares two word classes, based on the comparator's sort options.
       *
       * @param wc1 First word class.
       * @param wc2 Second word class.
       * @return  Negative integer if first word class is less than
       *          the second; 0 if equal; positive integer if first
       *          word class is greather than the second.
       */

      public int compare(WordClass wc1, WordClass wc2) {
        // A null options array gives plain tag order. An empty array runs no loop passes and
        // reaches the same tag order below.
        if (sortOptions == null) {
          return wc1.compareTo(wc2);
        } else {
          for (SortOption opt : sortOptions) {
            int k = 0;
            // A null element in the options array makes this switch throw NullPointerException.
            switch (opt) {
              case NATURAL:
                k = wc1.compareTo(wc2);
                break;
              case TAG_ASCENDING:
                // Same as NATURAL, because compareTo orders by tag.
                k = wc1.compareTo(wc2);
                break;
              case TAG_DESCENDING:
                k = -wc1.compareTo(wc2);
                break;
              case MAJOR_WORD_CLASS_ASCENDING:
                // Ties here are common, since many word classes share one major word class. Later
                // options, or the tag fallback, decide those ties.
                k = wc1.majorWordClass.compareTo(wc2.majorWordClass);
                break;
              case MAJOR_WORD_CLASS_DESCENDING:
                k = -wc1.majorWordClass.compareTo(wc2.majorWordClass);
                break;
            }
            if (k != 0) {
              return k;
            }
          }
          // This runs when every option ties. Tags are unique in tagMap, so two distinct loaded
          // word classes never compare as 0 and a sort is deterministic.
          return wc1.compareTo(wc2);
        }
      }
    }
    
    /**
     * A map from word class id's to WordClass objects.
     */

    static Map<Long, WordClass> idMap =
       new HashMap<Long, WordClass>();

    /**
     * A map from tags to WordClass objects.
     */

    static Map<String, WordClass> tagMap =
      new HashMap<String, WordClass>();

    /**
     * A collection of all word classes, sorted by tag.
     * This collection is unmodifiable.
     */

    static Collection<WordClass> allWordClasses =
      new TreeSet<WordClass>();

    /**
     * Initializes word classes.
     * This method is called at the beginning of model initialization.
     *
     * @param s Statement for accessing database.
     * @throws ModelException Unable to initialize word classes.
     */

    static void init1(Statement s) throws ModelException {

      // Get all of the word classes.

      try {
        // Loads every row. The first bad row aborts the whole load.
        ResultSet r = s.executeQuery(
          "select id, tag, description,majorWordClass from wordclass");
        while (r.next()) {
          // getLong returns 0 for SQL NULL, so wasNull is needed to tell a null id from a real id
          // 0.
          long id = r.getLong(1);
          if (r.wasNull()) {
            throw new ModelException("Null id for word class");
          }
          String tag = r.getString(2);
          // The tag is the tagMap key and the sort key in compareTo, so it must be present and
          // non-empty.
          if (tag == null || tag.length() == 0) {
            throw new ModelException("Null or empty tag for word class with id " +
                                     id);
          }
          String description = r.getString(3);
          // A null description becomes "", so classes loaded here never return null from
          // getDescription.
          if (r.wasNull()) {
            description = "";
          }
          String majorWordClassTag =
            r.getString(4);
          if (majorWordClassTag == null || majorWordClassTag.length() == 0) {
            throw new ModelException("Null or empty major word class tag " +
                   "for word class with id " + id);
          }

          // Make the word class, which adds the word class to a bunch
          // of system collections.

          new WordClass(id, tag, description, majorWordClassTag);
        }
      } catch (Exception e) {
        // This catches everything, including the ModelExceptions thrown above, which end up
        // wrapped as the cause. Classes built before the failure stay in idMap and tagMap.
        throw new ModelException("Unable to initialize word classes", e);
      }
    }

    /**
     * Does second part of initialization of word classes.
     * This method is called as part of model initialization.
     *
     * @param s Statement for accessing database.
     */

    static void init2(Statement s) { }

    /**
     * Does third part of initialization of word classes.
     * This method is called as part of model initialization.
     *
     * @param s Statement for accessing database.
     */

    static void init3(Statement s) {

      // Put all word classes in all word classes collection.

      for (WordClass wordClass : idMap.values()) {
        // allWordClasses is a TreeSet, so it iterates in tag order regardless of idMap's hash
        // order. This must run before init5 wraps the set, or add throws
        // UnsupportedOperationException.
        allWordClasses.add(wordClass);
      }
    }

    /**
     * Does fourth part of initialization of word classes.
     * This method is called as part of model initialization.
     *
     * @param s Statement for accessing database.
     */

    static void init4(Statement s) { }

    /**
     * Finishes initialization of word classes.
     * This method is called as part of model initialization.
     */

    static void init5(Statement s) {
      // From here on, getAll hands out a read-only view. Before this call it returns the
      // modifiable set, and before init3 that set is empty.
      allWordClasses = Collections.unmodifiableCollection(allWordClasses);
      MajorWordClass.makeCollectionsUnmodifiable();
    }

    /**
     * Gets a word class, given its word class id.
     *
     * @param id Word class id.
     * @return   Word class with specified id.
     */

    static WordClass get(long id) {
      // Returns null for an unknown id. find relies on this to detect ids it cannot resolve.
      return idMap.get(id);
    }

    /**
     * Gets a word class, given its tag.
     *
     * @param tag Tag.
     * @return    Word class with specified tag.
     */

    public static WordClass get(String tag) {
       // Exact, case-sensitive key lookup. Returns null for an unknown or null tag.
       return tagMap.get(tag);
    }

    /**
     * Gets collection of all word classes.
     * The returned collection is unmodifiable.
     *
     * @return Collection of all word classes.
     */

    public static Collection<WordClass> getAll() {
      return allWordClasses;
    }

    /**
     * Finds all word classes satisfying a zero or more search criteria.
     *
     * @param criteria Array of zero or more search criteria.
     * @return Collection of word classes that satisfy all criteria.
     *         If no criteria, returns a collection of all possible word classes.
     * @throws ModelException Unable to execute search.
     */

    public static Collection<WordClass> find(SearchCriterion... criteria)
    throws ModelException {
      return find(new SearchCriteria(criteria));
    }

    /**
     * Finds all word classes satisfying zero or more search criteria.
     *
     * @param criteria Collection of zero or more search criteria.
     * @return Collection of word classes that satisfy all criteria.
     *         If no criteria, returns a collection of all possible word classes.
     * @throws ModelException Unable to execute search.
     */

    public static Collection<WordClass> find(
        Collection<SearchCriterion> criteria)
    throws ModelException {
      return find(new SearchCriteria(criteria));
    }

    /**
     * Finds all word classes satisfying zero or more search criteria.
     *
     * @param criteria Search criteria.
     * @return Collection of word classes that satisfy all criteria.
     *         If no criteria, returns a collection of all possible word classes.
     * @throws ModelException Unable to execute search.
     */

    @UnitTestSearchMethod
    public static Collection<WordClass> find(SearchCriteria criteria)
    throws ModelException {
      Connection connection = null;
      ResultSet r = null;

      try {
        // The start time is taken before borrowing a connection, so the measured time includes any
        // wait on the pool.
        criteria.setStartTime();
        connection = ConnectionPool.getConnection();
        r = Searcher.search(connection, criteria, "WordClass");

        // A HashSet has no order; use sort for ordered output. A word class id returned on several
        // rows appears only once.
        Set<WordClass> result = new HashSet<WordClass>();
        int ct = 0;
        while (r.next()) {
          // Because of the pre-increment, the 1,000,001st row throws, so exactly 1,000,000 rows
          // are allowed.
          if (++ct > 1000000) {
            throw new ModelException(
              "Search too big: more than 1,000,000 results from MySQL query");
          }
          long wordClassId = r.getLong("wordClassId");
          // An id missing from idMap means the query and the loaded model disagree. The search
          // fails instead of returning a partial result.
          WordClass wordClass = get(wordClassId);
          if (wordClass == null) {
            throw new ModelException("No word class with id: " + wordClassId);
          }
          result.add(wordClass);
        }

        // Not reached when the search throws, so a failed search records no end time.
        criteria.setEndTime();
        return result;

      } catch (SQLException e) {
        // Only SQLException is wrapped. The ModelExceptions thrown above pass through unchanged.
        throw new ModelException("Unable to execute search", e);

      } finally {
        ConnectionPool.close(r);
        // connection stays null if getConnection threw, so there is nothing to return to the pool.
        if (connection != null) {
          ConnectionPool.releaseConnection(connection);
        }
      }
    }

    /**
     * Gets value for word class feature for a word part.
     *
     * @param lemma   Lemma for word part.
     * @param pos     Part of speech for word part.
     * @param spelling Spelling for word part.
     * @return Word class feature for specified word part.
     */

    static WordClass getFeature(Lemma lemma, Pos pos, Spelling spelling) {
        // Only the lemma decides the word class. pos and spelling are unused; they keep the same
        // parameters as WordForm.getFeature.
        return lemma.getWordClass();
    }

    /**
     * Word class's description.
     */

    private String description;

    /**
     * Word class's major word class.
     */

    private MajorWordClass majorWordClass;

    /**
     * Sorts an array of WordClasses.
     * 
     * @param array   Array to be sorted.
     * @param options Sort options.
     */

    public static void sort(WordClass[] array, SortOption... options) {
       // Sorts the caller's array in place. Arrays.sort with a comparator is stable, so elements
       // that compare equal keep their order.
       Comparator comparator = new Comparator(options);
       Arrays.sort(array, comparator);
    }

    /**
     * Sorts a collection of WordClasses.
     *
     * @param collection Collection to be sorted.
     * @param options    Sort options.
     * @return           Sorted array of WordClasses.
     */

    public static WordClass[] sort(Collection<WordClass> collection,
                                   SortOption... options) {
       // Copies into a new array, so the collection itself is left unchanged.
       WordClass[] array = collection.toArray(new WordClass[collection.size()]);
       sort(array, options);
       return array;
    }

    /**
     * Constructs a new WordClass.
     *
     * @param id   Word class id.
     * @param tag  Word class tag.
     * @param description Description.
     * @param majorWordClassTag Major word class tag.
     * @throws ModelException Unable to construct WordClass object.
     */

    private WordClass(long id, String tag, String description,
                      String majorWordClassTag)
    throws ModelException {
      super(id, tag);
      this.description = description;
      majorWordClass = MajorWordClass.getInit(majorWordClassTag);

      // Put word class in system collections.

      if (idMap.get(id) != null) {
        // A duplicate id throws before tagMap is touched, and the earlier class keeps its entry.
        throw new ModelException("Duplicate word class id " + id);
      } else {
        idMap.put(id, this);
      }

      // By this point this object is already in idMap. A duplicate tag therefore leaves an idMap
      // entry that has no tagMap entry.
      if (tagMap.get(tag) != null) {
        throw new ModelException("Dupicate tag " + tag +
                                 " for word class with id " + id);
      } else {
        tagMap.put(tag, this);
      }
    }

    /**
     * Gets word class's description.
     *
     * @return Word class's description.
     */

    public String getDescription() {
        return description;
    }

    /**
     * Gets word class's major word class.
     *
     * @return Word class's major word class.
     */

    public MajorWordClass getMajorWordClass() {
        return majorWordClass;
    }

    /**
     * Gets word class's kind of feature.
     *
     * @return WORD_PART_FEATURE.
     */

    public FeatureKind getFeatureKind() {
      return FeatureKind.WORD_PART_FEATURE;
    }

    /**
     * Compares two word classes.
     * @param other Other word class.
     * @return  Negative integer if this word class is less than other.
     *          Positive integer if this word class is greater than other.
     *          0 if the word classes are the same.
     */

    public int compareTo(WordClass other) {
      // A Collator can report distinct tags as equal. The String tie-break keeps them distinct, so
      // allWordClasses, a TreeSet, does not drop one as a duplicate.
      int k = Constants.COLLATOR.compare(this.tag, other.tag);
      if (k != 0) {
        return k;
      }
      return this.tag.compareTo(other.tag);
    }
}
