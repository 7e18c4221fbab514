package edu.melvatix.at.monk.model;

import edu.melvatix.at.utils.Compare;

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
 * A corpus of {@link Work}s.
 * A <code>Corpus</code> contains a set of works.
 */
public class Corpus extends CoreObject implements Container, Comparable<Corpus> {

  /**
   * Sort options for a <code>Corpus</code>:
   *
   * <ul>
   *
   *  <li><code>NATURAL</code> sorts by title.</li>
   *  <li><code>TAG_ASCENDING</code> sorts by ascending tag.</li>
   *  <li><code>TAG_DESCENDING</code> sorts by descending tag.</li>
   *  <li><code>TITLE_ASCENDING</code> sorts by ascending title.</li>
   *  <li><code>TITLE_DESCENDING</code> sorts by descending title.</li>
   *  <li><code>NUM_WORKS_ASCENDING</code> sorts by ascending number of works.</li>
   *  <li><code>NUM_WORKS_DESCENDING</code> sorts by descending number of works.</li>
   *  <li><code>NUM_AUTHORS_ASCENDING</code> sorts by ascending number of authors.</li>
   *  <li><code>NUM_AUTHORS_DESCENDING</code> sorts by descending number of authors.</li>
   *  <li><code>NUM_WORDS_ASCENDING</code> sorts by ascending overall number of words.</li>
   *  <li><code>NUM_WORDS_DESCENDING</code> sorts by descending overall number of words.</li>
   *  <li><code>NUM_WORD_PARTS_ASCENDING</code> sorts by ascending overall number of word parts.</li>
   *  <li><code>NUM_WORD_PARTS_DESCENDING</code> sorts by descending overall number of word parts.</li>
   *
   * </ul>
   *
   */
  public enum SortOption {

    NATURAL,
    TAG_ASCENDING,
    TAG_DESCENDING,
    TITLE_ASCENDING,
    TITLE_DESCENDING,
    NUM_WORKS_ASCENDING,
    NUM_WORKS_DESCENDING,
    NUM_AUTHORS_ASCENDING,
    NUM_AUTHORS_DESCENDING,
    NUM_WORDS_ASCENDING,
    NUM_WORDS_DESCENDING,
    NUM_WORD_PARTS_ASCENDING,
    NUM_WORD_PARTS_DESCENDING;

  }

  /**
   * <p>
   *   A <code>Comparator</code> for <code>Corpora</code> for sorting
   *   purposes.
   * </p>
   *
   * <p>
   *   A <code>Comparator</code> is constructed with an array of
   *   <code>Corpus.SortOption</code> options.  These options specify
   *   the sort order.
   * </p>
   *
   */
  public static class Comparator extends MultiColumnComparator implements java.util.Comparator<Corpus> {

    /** Sort options array */
    private SortOption[] sortOptions;

    /**
     * Constructor.
     *
     * @param sortOptions Sort options
     */
    public Comparator(SortOption... sortOptions) {
      // The array is kept as given, not copied. A null array makes compare fall back to natural
      // order.
      this.sortOptions = sortOptions;
    }

    /**
     * Compares to <code>Corpus</code> instances for their sort order.
     *
     * @param c1 First corpus to compare
     * @param c2 Second corpus to compare
     *
     * @return int that is less than, equal to, or greater than zero
     * according to whether the first corpus is less than, equal to, or
     * greater than the second corpus
     */
    public int compare(Corpus c1, Corpus c2) {

      // Only an explicit null reaches this branch. Calling with no options gives an empty array,
      // which skips the loop and ends at the same natural-order fallback below.
      if (sortOptions == null) {
        return c1.compareTo(c2);
      }

      // Options are applied left to right, and the first one that tells the two corpora apart
      // decides the order.
      for (SortOption opt : sortOptions) {
        int k = 0;
        switch (opt) {
          // NATURAL and TITLE_ASCENDING both use compareTo, which already breaks title ties by
          // tag. Any option listed after either of them therefore never changes the result.
          case NATURAL:
            k = c1.compareTo(c2);
            break;
          case TAG_ASCENDING:
            // Tags are compared with the collator here, whereas compareTo compares tags with
            // String.compareTo.
            k = Constants.COLLATOR.compare(c1.tag, c2.tag);
            break;
          case TAG_DESCENDING:
            k = -Constants.COLLATOR.compare(c1.tag, c2.tag);
            break;
          case TITLE_ASCENDING:
            k = c1.compareTo(c2);
            break;
          case TITLE_DESCENDING:
            // Negating compareTo reverses the tag tie-break as well as the title order.
            k = -c1.compareTo(c2);
            break;
          case NUM_WORKS_ASCENDING:
            // The descending count cases negate this same comparison rather than swapping the
            // arguments.
            k = Compare.compare(c1.numWorks, c2.numWorks);
            break;
          case NUM_WORKS_DESCENDING:
            k = -Compare.compare(c1.numWorks, c2.numWorks);
            break;
          case NUM_AUTHORS_ASCENDING:
            k = Compare.compare(c1.numAuthors, c2.numAuthors);
            break;
          case NUM_AUTHORS_DESCENDING:
            k = -Compare.compare(c1.numAuthors, c2.numAuthors);
            break;
          case NUM_WORDS_ASCENDING:
            k = Compare.compare(c1.numWords, c2.numWords);
            break;
          case NUM_WORDS_DESCENDING:
            k = -Compare.compare(c1.numWords, c2.numWords);
            break;
          case NUM_WORD_PARTS_ASCENDING:
            k = Compare.compare(c1.numWordParts, c2.numWordParts);
            break;
          case NUM_WORD_PARTS_DESCENDING:
            k = -Compare.compare(c1.numWordParts, c2.numWordParts);
            break;
        }
        if (k != 0) {
          return k;
        }
      }
      // Final tie-break by natural order. Tags are unique across corpora, so two distinct corpora
      // never compare equal and the order stays total.
      return c1.compareTo(c2);
    }
  }

  // ****** INITIALIZATION, ACCESS, AND SEARCHING *************************************

  /** Map from ID to corpus */
  static Map<Long, Corpus> idMap = new HashMap<>();

  /** Map from tag to corpus */
  static Map<String, Corpus> tagMap = new HashMap<>();

  /** Collection of all corpora */
  static Collection<Corpus> allCorpora = new TreeSet<>();

  /**
   * Initialization step 1: fetches all corpora information from
   * the database.
   *
   * @param s Database statement for fetching data
   *
   * @throws ModelException if, for example, there is no corpus with a
   * specified identifier
   */
  static void init1(Statement s) throws ModelException {

    // Every exception thrown inside, including the ModelExceptions for bad rows, is wrapped by the
    // catch below. Callers therefore see the row problem as the cause.
    try {
      ResultSet r = s.executeQuery(
        "select id, tag, title, numWorks, numAuthors, numWords, " +
        "numWordParts from corpus"
      );

      // Each row registers its corpus in idMap and tagMap through the constructor. The new object
      // is not otherwise kept.
      while (r.next()) {

        // getLong returns 0 for SQL NULL, so wasNull is what separates a missing id from an id of
        // 0.
        long id = r.getLong(1);
        if (r.wasNull()) {
          throw new ModelException("Null id for corpus");
        }

        String tag = r.getString(2);
        if (tag == null || tag.length() == 0) {
          throw new ModelException("Null or empty tag for corpus with id " + id);
        }

        String title = r.getString(3);
        if (title == null || title.length() == 0) {
          throw new ModelException("Null or empty title for corpus with id " + id);
        }

        // As with the id, the numeric counts need wasNull because a NULL column reads as 0.
        int numWorks = r.getInt(4);
        if (r.wasNull()) {
          throw new ModelException("Null numWorks for corpus with id " + id);
        }

        int numAuthors = r.getInt(5);
        if (r.wasNull()) {
          throw new ModelException("Null numAuthors for corpus with id " + id);
        }

        long numWords = r.getLong(6);
        if (r.wasNull()) {
          throw new ModelException("Null numWords for corpus with id " + id);
        }

        long numWordParts = r.getLong(7);
        if (r.wasNull()) {
          throw new ModelException("Null numWordPartss for corpus with id " + id);
        }

        // The constructor throws on a duplicate id or tag, which aborts the whole load.
        new Corpus(id, tag, title, numWorks, numAuthors, numWords, numWordParts);
      }
    }
    catch (Exception e) {
      throw new ModelException("Unable to initialize corpora", e);
    }
  }

  /**
   * Initialization step 2: no-op.
   *
   * @param s Database statement for fetching data
   */
  static void init2(Statement s) { }

  /**
   * Initialization step 3: constructs the collection of
   * all corpora.
   *
   * @param s Database statement (not used)
   */
  static void init3(Statement s) {
    // Must run after init1 has filled idMap. The TreeSet orders corpora by compareTo, that is, by
    // title and then tag.
    for (Corpus corpus : idMap.values()) {
      allCorpora.add(corpus);
    }
  }

  /**
   * Initialization step 4: no-op.
   *
   * @param s Database statement for fetching data
   */
  static void init4(Statement s) { }

  /**
   * Initialization step 5: once all corpora have been initialized, this
   * method makes each individual collection of works and collection of
   * authors an unmodifiable collection.  It also makes the collection
   * of all corpora an unmodifiable collection.
   *
   * @param s Database statement
   */
  static void init5(Statement s) {
    // Runs after works and authors have been added. From here on addWork and addAuthor throw
    // UnsupportedOperationException, because the fields now hold unmodifiable views over the same
    // TreeSets.
    for (Corpus corpus : idMap.values()) {
      corpus.works = Collections.unmodifiableCollection(corpus.works);
      corpus.authors = Collections.unmodifiableCollection(corpus.authors);
    }
    // Before this step getAll returns the live TreeSet. Afterwards callers get a read-only view.
    allCorpora = Collections.unmodifiableCollection(allCorpora);
  }

  /**
   * Gets the corpus with a given id.
   *
   * @param id Corpus id
   *
   * @return corpus with that id, or <code>null</code> if there is
   * none
   *
   */
  static Corpus get(long id) {
    // Returns null for any unknown id, and for every id until init1 has loaded the corpora.
    return idMap.get(id);
  }

  /**
   * Gets the corpus with a given tag.
   *
   * @param tag Corpus tag
   *
   * @return corpus with that tag, or <code>null</code> if there is
   * none
   *
   */
  public static Corpus get(String tag) {
    return tagMap.get(tag);
  }

  /**
   * Gets collection of all corpora.
   *
   * @return collection of all corpora
   */
  public static Collection<Corpus> getAll() {
    return allCorpora;
  }

  /**
   * Finds corpora matching specified search criteria.
   *
   * @param criteria Search criteria; at least one search criterion must
   * be supplied
   *
   * @return collection of matching corpora
   *
   * @throws ModelException if no search criteria was supplied
   * @throws ModelException if a search criterion is missing
   * @throws ModelException if an incompatible search is requested
   * @throws ModelException if an inconsistent range is specified
   */
  public static Collection<Corpus> find(SearchCriterion... criteria) throws ModelException {
    return find(new SearchCriteria(criteria));
  }

  /**
   * Finds corpora matching specified search criteria.
   *
   * @param criteria Search criteria; at least one search criterion must
   * be supplied
   *
   * @return collection of matching corpora
   *
   * @throws ModelException if no search criteria was supplied
   * @throws ModelException if a search criterion is missing
   * @throws ModelException if an incompatible search is requested
   * @throws ModelException if an inconsistent range is specified
   */
  public static Collection<Corpus> find(Collection<SearchCriterion> criteria) throws ModelException {
    return find(new SearchCriteria(criteria));
  }

  /**
   * Finds corpora matching specified search criteria.
   *
   * @param criteria Search criteria; at least one search criterion must
   * be supplied
   *
   * @return collection of matching corpora
   *
   * @throws ModelException if no search criteria was supplied
   * @throws ModelException if a search criterion is missing
   * @throws ModelException if an incompatible search is requested
   * @throws ModelException if an inconsistent range is specified
   */
  @UnitTestSearchMethod
  public static Collection<Corpus> find(SearchCriteria criteria) throws ModelException {

    // Declared outside the try so the finally block can release it. It stays null if getConnection
    // fails.
    Connection connection = null;
    ResultSet r = null;

    try {
      criteria.setStartTime();

      connection = ConnectionPool.getConnection();
      r = Searcher.search(connection, criteria, "Corpus");

      // A set, so repeated rows for the same corpus collapse to one entry and the result has no
      // order. Use sort for ordered output.
      Set<Corpus> result = new HashSet<>();
      int ct = 0;

      while (r.next()) {
        // This counts rows, not distinct corpora. The 1,000,001st row aborts the search.
        if (++ct > 1000000) {
          throw new ModelException("Search too big: more than 1,000,000 results from MySQL query");
        }
        // Ids are resolved against the in-memory idMap, so every id returned by the query must be
        // one that init1 loaded.
        long corpusId = r.getLong("corpusId");
        Corpus corpus = get(corpusId);
        if (corpus == null) {
          throw new ModelException("No corpus with id; " + corpusId);
        }
        result.add(corpus);
      }

      // The end time is recorded only when the search completes without an exception.
      criteria.setEndTime();
      return result;
    }
    catch (SQLException e) {
      // Only SQLException is wrapped here. ModelExceptions raised in the loop propagate unchanged.
      throw new ModelException("Unable to execute search", e);
    }
    finally {
      ConnectionPool.close(r);
      if (connection != null) {
        ConnectionPool.releaseConnection(connection);
      }
    }
  }

  /**
   * Sorts an array of corpora.
   *
   * @param array Array of corpora to sort
   * @param options Sort options
   *
   */
  public static void sort(Corpus[] array, SortOption... options) {
    Comparator comparator = new Comparator(options);
    // Sorts the caller's array in place.
    Arrays.sort(array, comparator);
  }

  /**
   * Sorts and returns an array of corpora.
   *
   * @param collection Collection of corpora to sort
   * @param options Sort options
   *
   * @return sorted array of corpora
   *
   */
  public static Corpus[] sort(Collection<Corpus> collection, SortOption... options) {
    Corpus[] array = collection.toArray(new Corpus[collection.size()]);
    sort(array, options);
    return array;
  }

  // ****** INSTANCE VARIABLES AND CONSTRUCTOR **************************************************

  /** Corpus title */
  private String title;

  /** Number of works */
  private int numWorks;

  /** Collection of works */
  private Collection<Work> works = new TreeSet<>();

  /** Number of authors */
  private int numAuthors;

  /** Collection of authors */
  private Collection<Author> authors = new TreeSet<>();

  /** Number of words */
  private long numWords;

  /** Number of word parts */
  private long numWordParts;

  /**
   * Creates an instance of <code>Corpus</code> with specified
   * identifier, tag, title, numWorks, numAuthors, numWords,
   * and numWordParts.
   *
   * @param id Corpus id
   * @param tag Corpus tag
   * @param title Corpus title
   * @param numWorks Number of works
   * @param numAuthors Number of authors
   * @param numWords Number of occurrences of all words
   * @param numWordParts Number of occurrences of all word parts
   *
   * @throws ModelException if there is already a corpus with the
   * specified id
   * @throws ModelException if there is already a corpus with the
   * specified tag
   */
  private Corpus(long id, String tag, String title, int numWorks, int numAuthors, long numWords, long numWordParts) throws ModelException {
    // The superclass receives id and tag. Tag is the field read by compareTo and by the
    // comparator's tag options.
    super(id, tag);

    this.title = title;
    this.numWorks = numWorks;
    this.numAuthors = numAuthors;
    this.numWords = numWords;
    this.numWordParts = numWordParts;

    // The id is registered before the tag is checked, so a duplicate-tag failure leaves this
    // corpus in idMap.
    if (idMap.get(id) != null) {
      throw new ModelException("Duplicate corpus id " + id);
    }
    idMap.put(id, this);

    if (tagMap.get(tag) != null) {
      throw new ModelException("Duplicate tag " + tag + " for corpus with id " + id);
    }
    tagMap.put(tag, this);
  }

  // **** INSTANCE ACCESS METHODS *************************************************************

  /**
   * Gets the title of this <code>Corpus</code>.
   *
   * @return title of this <code>Corpus</code>
   */
  public String getTitle() {
    return title;
  }

  /**
   * Gets the number of works in this <code>Corpus</code>.
   *
   * @return number of works in this <code>Corpus</code>
   */
  public int getNumWorks() {
    return numWorks;
  }

  /**
   * Gets the works in this <code>Corpus</code>.
   *
   * @return works in this <code>Corpus</code>
   */
  public Collection<Work> getWorks() {
    return works;
  }

  /**
   * Gets the number of authors in this <code>Corpus</code>.
   *
   * @return number of authors in this <code>Corpus</code>
   */
  public int getNumAuthors() {
    return numAuthors;
  }

  /**
   * Gets the authors in this <code>Corpus</code>.
   *
   * @return authors in this <code>Corpus</code>
   */
  public Collection<Author> getAuthors() {
    return authors;
  }

  /**
   * Gets the overall number of words in this <code>Corpus</code>.  There
   * is no such notion as a non-cumulative number of words, so that if a
   * <code>CumKind.NON_CUM</code> is specified, the value returned is 0.
   *
   * @param kind Cumulative or non-cumulative kind
   *
   * @return overall number of words in this <code>Corpus</code>
   */
  public long getNumWords(CumKind kind) {
    // Only CUM returns the stored count. Every other kind returns 0.
    return kind == CumKind.CUM ? numWords : 0L;
  }

  /**
   * Gets the overall number of word parts in this <code>Corpus</code>.
   *  There is no such notion as a non-cumulative number of word parts,
   * so that if a <code>CumKind.NON_CUM</code> is specified, the value
   * returned is 0.
   *
   * @param kind Cumulative or non-cumulative kind
   *
   * @return overall number of word parts in this <code>Corpus</code>
   */
  public long getNumWordParts(CumKind kind) {
    return kind == CumKind.CUM ? numWordParts : 0L;
  }

  /**
   * Gets the overall number of words in this <code>Corpus</code>
   * for the cumulative kind.
   *
   * @return overall number of words in this <code>Corpus</code>
   */
  public long getNumWords() {
    // Same value as getNumWords(CumKind.CUM).
    return numWords;
  }

  /**
   * Gets the overall number of word parts in this <code>Corpus</code>
   * for the cumulative kind.
   *
   * @return overall number of word parts in this <code>Corpus</code>
   */
  public long getNumWordParts() {
    return numWordParts;
  }

  /**
   * Adds work to this corpus.
   *
   * @param work Work to be added
   */
  void addWork(Work work) {
    // Only possible before init5. Works is a TreeSet, so a work equal under its ordering to one
    // already present is not added again.
    works.add(work);
  }

  /**
   * Adds author to this corpus.
   *
   * @param author Author to be added
   */
  void addAuthor(Author author) {
    authors.add(author);
  }

  /**
   * Compares this <code>Corpus</code> with another
   * <code>Corpus</code> for sorting purposes.
   *
   * @param other Other corpus with which to compare this corpus
   *
   * @return int less than 0, equal to 0, or greater than 0
   * according to whether this <code>Corpus</code> is less than,
   * equal to, or greater than the other <code>Corpus</code>
   */
  public int compareTo(Corpus other) {
    // Titles compare with the collator. Ties fall to the unique tag by String.compareTo, so
    // distinct corpora are never equal.
    int k = Constants.COLLATOR.compare(title, other.title);
    if (k != 0) {
      return k;
    }
    return tag.compareTo(other.tag);
  }

}
