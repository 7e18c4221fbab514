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

//======================================================================

/**
 *  Class Author represents an author. Authors have unique ids and
 *  tags, names, birth and deaths dates, the number of works they
 *  wrote that are in the model, the number of corpora that include
 *  those works, and collection of those works.
 */

public class Author extends CoreObject
    implements Container, Comparable<Author>
{
    //------------------------------------------------------------------

    /**
     *  Options for sorting authors.
     *  <dl>
     *  <dt>NATURAL</dt>
     *  <dd>natural sort</dd>
     *  <dt>TAG_ASCENDING, TAG_DESCENDING</dt>
     *  <dd>tag ascending and descending</dd>
     *  <dt>NAME_ASCENDING, NAME_DESCENDING</dt>
     *  <dd>name ascending and descending</dd>
     *  <dt>BIRTH_YEAR_ASCENDING, BIRTH_YEAR_DESCENDING</dt>
     *  <dd>birth year ascending and descending</dd>
     *  <dt>DEATH_YEAR_ASCENDING, DEATH_YEAR_DESCENDING</dt>
     *  <dd>death year ascending and descending</dd>
     *  <dt>NUM_WORKS_ASCENDING, NUM_WORKS_DESCENDING</dt>
     *  <dd>number of works ascending and descending</dd>
     *  <dt>NUM_CORPORA_ASCENDING, NUM_CORPORA_DESCENDING</dt>
     *  <dd>number of corpora ascending and descending</dd>
     *  <dt>NUM_WORDS_ASCENDING, NUM_WORDS_DESCENDING</dt>
     *  <dd>number of words ascending and descending</dd>
     *  <dt>NUM_WORD_PARTS_ASCENDING, NUM_WORD_PARTS_DESCENDING</dt>
     *  <dd>number of word parts ascending and descending</dd>
     */

    public enum SortOption
    {
        NATURAL,
        TAG_ASCENDING, TAG_DESCENDING,
        NAME_ASCENDING, NAME_DESCENDING,
        BIRTH_YEAR_ASCENDING, BIRTH_YEAR_DESCENDING,
        DEATH_YEAR_ASCENDING, DEATH_YEAR_DESCENDING,
        NUM_WORKS_ASCENDING, NUM_WORKS_DESCENDING,
        NUM_CORPORA_ASCENDING, NUM_CORPORA_DESCENDING,
        NUM_WORDS_ASCENDING, NUM_WORDS_DESCENDING,
        NUM_WORD_PARTS_ASCENDING, NUM_WORD_PARTS_DESCENDING
    };

    //------------------------------------------------------------------

    /**
     *  Comparator for sorting authors.
     */

    public static class Comparator
        extends MultiColumnComparator
        implements java.util.Comparator<Author>
    {
        private SortOption[] sortOptions;

        /**
         *  Create a comparator.
         *
         *  @param  sortOptions  One or more sort options (defined above).
         */

        public Comparator(SortOption... sortOptions)
        {
            // The array is kept as passed, so later changes to it change the sort order.
            this.sortOptions = sortOptions;
        }

        /**
         *  Compare two authors.
         *
         *  @param  author1     An author.
         *  @param  author2     Another author.
         *
         *  @return             The result of the comparison.
         */

        public int compare(Author author1, Author author2)
        {
            int result;
            // An explicit null array falls back to natural order.
            if (sortOptions == null)
                return author1.compareTo(author2);
            // Options apply in the order given, and each later option only breaks ties left by the
            // earlier ones. Example: (BIRTH_YEAR_ASCENDING, NAME_ASCENDING) orders by birth year,
            // then by name among authors born in the same year.
            for (SortOption opt : sortOptions)
            {
                // This is reset for each option so a result from an earlier option never carries
                // over.
                result = 0;
                switch (opt)
                {
                  case NATURAL:
                    result = author1.compareTo(author2);
                    break;
                  case TAG_ASCENDING:
                    // Tags are compared with the collator here, but compareTo compares them with
                    // String.compareTo, so the two tag orders can differ.
                    result = Constants.COLLATOR.compare(author1.tag, author2.tag);
                    break;
                  case TAG_DESCENDING:
                    result = -Constants.COLLATOR.compare(author1.tag, author2.tag);
                    break;
                  // The natural order is name and then tag, so NAME_ASCENDING sorts the same as
                  // NATURAL.
                  case NAME_ASCENDING:
                    result = author1.compareTo(author2);
                    break;
                  case NAME_DESCENDING:
                    result = -author1.compareTo(author2);
                    break;
                  case BIRTH_YEAR_ASCENDING:
                    // Unknown years are stored as -1 and compared as that number. They therefore
                    // sort by value among real years, ahead of any year 0 or later.
                    result = Compare.compare(author1.birthYear, author2.birthYear);
                    break;
                  case BIRTH_YEAR_DESCENDING:
                    result = -Compare.compare(author1.birthYear, author2.birthYear);
                    break;
                  case DEATH_YEAR_ASCENDING:
                    result = Compare.compare(author1.deathYear, author2.deathYear);
                    break;
                  case DEATH_YEAR_DESCENDING:
                    result = -Compare.compare(author1.deathYear, author2.deathYear);
                    break;
                  case NUM_WORKS_ASCENDING:
                    result = Compare.compare(author1.numWorks, author2.numWorks);
                    break;
                  case NUM_WORKS_DESCENDING:
                    result = -Compare.compare(author1.numWorks, author2.numWorks);
                    break;
                  case NUM_CORPORA_ASCENDING:
                    result = Compare.compare(author1.numCorpora, author2.numCorpora);
                    break;
                  case NUM_CORPORA_DESCENDING:
                    result = -Compare.compare(author1.numCorpora, author2.numCorpora);
                    break;
                  case NUM_WORDS_ASCENDING:
                    result = Compare.compare(author1.numWords, author2.numWords);
                    break;
                  case NUM_WORDS_DESCENDING:
                    result = -Compare.compare(author1.numWords, author2.numWords);
                    break;
                  case NUM_WORD_PARTS_ASCENDING:
                    result = Compare.compare(author1.numWordParts, author2.numWordParts);
                    break;
                  case NUM_WORD_PARTS_DESCENDING:
                    result = -Compare.compare(author1.numWordParts, author2.numWordParts);
                    break;
                }
                // The first option that yields a nonzero result decides.
                if (result != 0)
                    return result;
            }
            // When every option ties, or the array is empty, natural order decides. It returns 0
            // only for two authors with equal tags.
            return author1.compareTo(author2);
        }
    }

    //------------------------------------------------------------------

    //  Map from author ids to authors.

    static Map<Long,Author> idMap = new HashMap<Long,Author>();

    //------------------------------------------------------------------

    //  Map from author tags to authors.

    static Map<String,Author> tagMap = new HashMap<String,Author>();

    //------------------------------------------------------------------

    //  Collection of all authors in model.

    static Collection<Author> allAuthors = new TreeSet<Author>();

    //------------------------------------------------------------------

    //  Initialize this class (part 1).
    //
    //  @param  s   The statement to use (with autocommit false)
    //              to query the model database.

    static void init1(Statement s)
        throws ModelException
    {
        // Reads every author row and registers each one through the constructor. Id, a non-empty
        // name, numWorks, numCorpora, numWords and numWordParts are required. Null birth and death
        // years become -1. Any missing required value aborts initialization with a ModelException.
        try
        {
            ResultSet r = s.executeQuery(
                "select id, name, birthYear, deathYear, numWorks, numCorpora, " +
                "       numWords, numWordParts " +
                "  from author");
            long id;
            String name;
            int birthYear, deathYear, numWorks, numCorpora;
            long numWords, numWordParts;
            while (r.next())
            {
                id = r.getLong(1);
                // wasNull must be checked right after each getter, because JDBC getInt and getLong
                // return 0 for SQL NULL. Without the check, a null would pass as a real zero.
                if (r.wasNull())
                    throw new ModelException("Null id for author");
                name = r.getString(2);
                if (name == null || name.length() == 0)
                    throw new ModelException(
                        "Null or empty name for author with id " + id);
                // -1 is the "unknown" marker that getBirthYear, getDeathYear and the date test
                // criteria test for.
                birthYear = r.getInt(3);
                if (r.wasNull())
                    birthYear = -1;
                deathYear = r.getInt(4);
                if (r.wasNull())
                    deathYear = -1;
                numWorks = r.getInt(5);
                if (r.wasNull())
                    throw new ModelException(
                        "Null numWorks for author with id " + id);
                numCorpora = r.getInt(6);
                if (r.wasNull())
                    throw new ModelException(
                        "Null numCorpora for author with id " + id);
                numWords = r.getLong(7);
                if (r.wasNull())
                    throw new ModelException(
                        "Null numWords for author with id " + id);
                numWordParts = r.getLong(8);
                if (r.wasNull())
                    throw new ModelException(
                        "Null numWordPartss for author with id " + id);
                // The constructor enters the object into idMap and tagMap, so the reference is not
                // kept here. A duplicate id or tag throws out of this loop.
                new Author(id, name, birthYear, deathYear,
                           numWorks, numCorpora, numWords, numWordParts);
            }
        }
        catch (SQLException e)
        {
            // SQL failures are rethrown as ModelException with the cause attached.
            throw new ModelException("Unable to initialize authors", e);
        }
    }

    //------------------------------------------------------------------

    //  Initialize this class (part 2).
    //
    //  @param  s   The statement to use (with autocommit false)
    //              to query the model database.

    static void init2(Statement s)
    {
        // This intentionally left blank.
    }

    //------------------------------------------------------------------

    //  Initialize this class (part 3).
    //
    //  @param  s   The statement to use (with autocommit false)
    //              to query the model database.

    static void init3(Statement s)
    {
        // This must run after init1 has filled idMap. The TreeSet orders authors by compareTo
        // (name, then tag), so authors with the same name stay distinct.
        for (Author author : idMap.values())
            allAuthors.add(author);
    }

    //------------------------------------------------------------------

    //  Initialize this class (part 4).
    //
    //  @param  s   The statement to use (with autocommit false)
    //              to query the model database.

    static void init4(Statement s)
    {
        // This intentionally left blank.
    }

    //------------------------------------------------------------------

    //  Initialize this class (part 5).
    //
    //  @param  s   The statement to use (with autocommit false)
    //              to query the model database.

    static void init5(Statement s)
    {
        // After this step the works, corpora and allAuthors collections are read-only wrappers.
        // addWork and addCorpus then throw UnsupportedOperationException, so they must be called
        // before init5.
        for (Author author : idMap.values())
        {
            author.works = Collections.unmodifiableCollection(author.works);
            author.corpora = Collections.unmodifiableCollection(author.corpora);
        }
        // Before init5, getAll returns the live TreeSet. After init5 it returns a read-only view
        // in the same order.
        allAuthors = Collections.unmodifiableCollection(allAuthors);
    }

    //------------------------------------------------------------------

    /**
     *  Get the author with a particular id.
     *
     *  @param  id      The id.
     *
     *  @return         The corresponding Author object,
     *                  or null if none.
     */

    static Author get(long id)
    {
        // The long id is boxed to a Long key. Ids not loaded by init1 give null.
        return idMap.get(id);
    }

    //------------------------------------------------------------------

    /**
     *  Get the author with a particular tag.
     *
     *  @param  tag     The tag.
     *
     *  @return         The corresponding Author object,
     *                  or null if none.
     */

    public static Author get(String tag)
    {
        return tagMap.get(tag);
    }

    //------------------------------------------------------------------

    /**
     *  Get all of the authors in the model.
     *
     *  @return         The collection containing all of the
     *                  authors in the model.
     */

    public static Collection<Author> getAll()
    {
        return allAuthors;
    }

    //------------------------------------------------------------------

    /**
     *  Find the authors in the model that match some search criteria.
     *
     *  @param  criteria    One or more search criteria.
     *
     *  @return             The collection of authors that match the
     *                      search criteria.
     *
     *  @throws ModelException
     *                      On illegal search criteria.
     */

    public static Collection<Author> find(SearchCriterion... criteria)
        throws ModelException
    {
        return find(new SearchCriteria(criteria));
    }

    //------------------------------------------------------------------

    /**
     *  Find the authors in the model that match some search criteria.
     *
     *  @param  criteria    One or more search criteria.
     *
     *  @return             The collection of authors that match the
     *                      search criteria.
     *
     *  @throws ModelException
     *                      On illegal search criteria.
     */

    public static Collection<Author>  find(Collection<SearchCriterion> criteria)
        throws ModelException
    {
        return find(new SearchCriteria(criteria));
    }

    //------------------------------------------------------------------

    /**
     *  Find the authors in the model that match a search criteria
     *  object.
     *
     *  @param  criteria    The search criteria object.
     *
     *  @return             The collection of authors that match the
     *                      search criteria.
     *
     *  @throws ModelException
     *                      On illegal search criteria.
     */

    @UnitTestSearchMethod
    public static Collection<Author> find(SearchCriteria criteria)
        throws ModelException
    {
        // The connection is declared outside the try so that the finally block can release it.
        Connection connection = null;
        ResultSet r = null;
        try
        {
            // The start time is recorded before the connection is obtained, so the timing includes
            // any wait on the pool.
            criteria.setStartTime();
            connection = ConnectionPool.getConnection();
            r = Searcher.search(connection, criteria, "Author");
            // A HashSet collapses repeated rows for the same author and gives no order. Use sort
            // to order the result.
            Set<Author> result = new HashSet<Author>();
            long authorId;
            Author author;
            int ct = 0;
            while (r.next())
            {
                // The count is raised before each row is used, so exactly 1,000,000 rows are
                // accepted and the 1,000,001st aborts the search.
                if (++ct > 1000000)
                    throw new ModelException(
                        "Search too big: more than 1,000,000 results from MySQL query");
                // The row is read by the column label "authorId", so the query that Searcher
                // builds must select a column with that name.
                authorId = r.getLong("authorId");
                author = get(authorId);
                // A row whose id was not loaded at initialization is an error, not skipped.
                if (author == null)
                    throw new ModelException("No author with id: " + authorId);

                result.add(author);
            }
            // The end time is set only when the search succeeds. An exception leaves it unset.
            criteria.setEndTime();
            return result;
        }
        catch (SQLException e)
        {
            throw new ModelException("Unable to execute search", e);
        }
        finally
        {
            ConnectionPool.close(r);
            // The connection is released on every path, including a ModelException thrown inside
            // the loop.
            if (connection != null)
                ConnectionPool.releaseConnection(connection);
        }
    }

    //------------------------------------------------------------------

    /**
     *  Sort an array of authors.
     *
     *  @param  array           The array.
     *  @param  options         One or more sort options.
     */

    public static void sort(Author[] array, SortOption... options)
    {
        // The array is sorted in place.
        Comparator comparator = new Comparator(options);
        Arrays.sort(array, comparator);
    }

    //------------------------------------------------------------------

    /**
     *  Sort a collection of authors, returning an array.
     *
     *  @param  collection      The collection.
     *  @param  options         One or more sort options.
     *
     *  @return                 The sorted collection, as an array.
     */

    public static Author[] sort(Collection<Author> collection,
                                 SortOption... options)
    {
        // The collection itself is left unchanged. Only the returned array is sorted.
        Author[] array =
            collection.toArray(new Author[collection.size()]);
        sort(array, options);
        return array;
    }

    //------------------------------------------------------------------

    //  The author's name. Example: "Ernest Hemingway".

    private String name;

    //------------------------------------------------------------------

    //  The author's birth year. For example "1899".
    //  The value is -1 if unknown.

    private int birthYear;

    //------------------------------------------------------------------

    //  The author's death year. For example "1961".
    //  The value is -1 if unknown.

    private int deathYear;

    //------------------------------------------------------------------

    //  The number of works the author wrote.

    private int numWorks;

    //------------------------------------------------------------------

    //  Collection of the works Author wrote.

    private Collection<Work> works = new TreeSet<Work>();

    //------------------------------------------------------------------

    //  The number of corpora that include this author's works.

    private int numCorpora;

    //------------------------------------------------------------------

    //  Collection of corpora that include this author's works.

    private Collection<Corpus> corpora = new TreeSet<Corpus>();

    //------------------------------------------------------------------

    //  The number of word tokens in all of the author's works.

    private long numWords;

    //------------------------------------------------------------------

    //  The number of word parts (String-specific divisions
    //  of words) in an author's works.
    //  Zero if the author's works contain no word parts.

    private long numWordParts;

    //------------------------------------------------------------------

    //  Create a Author object.
    //
    //  @param  id          The author id.
    //  @param  name        The name.
    //  @param  birthYear   The birth year, or -1 if unknown.
    //  @param  deathYear   The death year, or -1 if unknown.
    //  @param  numWorks    The number of works.
    //  @param  numCorpora  The number of corpora that
    //                      include the author's works.
    //  @param  numWords    The number of word tokens in the
    //                      author's work, if words are present,
    //                      zero otherwise.
    //  @param  numWordParts    The number of word parts in the
    //                      author's work, if words are present and
    //                      have wordparts (String-specific
    //                      divisions of words), zero otherwise.
    //
    //  @throws ModelException    On duplicate id or tag.

    private Author(long id, String name, int birthYear, int deathYear,
                   int numWorks, int numCorpora, long numWords,
                   long numWordParts)
        throws ModelException
    {
        //  Call superconstructor.

        super(id, name);

        //  Remember name, dates, and aggregate statistics.

        this.name = name;
        this.birthYear = birthYear;
        this.deathYear = deathYear;
        this.numWorks = numWorks;
        this.numCorpora = numCorpora;
        this.numWords = numWords;
        this.numWordParts = numWordParts;

        //  Make sure we don't get passed the same id or tag twice.
        //  We enter this object into the id and tag maps.

        if (idMap.get(id) != null)
            throw new ModelException("Dupllicate author id " + id);
        // The id is entered before the tag is checked, so a duplicate-tag exception leaves this id
        // in idMap.
        idMap.put(id, this);
        // Tags must be unique, and compareTo relies on that to return 0 only for the same author.
        if (tagMap.get(tag) != null)
            throw new ModelException("Duplicate tag " + tag +
                " for author with id " + id);
        tagMap.put(tag, this);
    }

    //------------------------------------------------------------------

    /**
     *  Get the name.
     *
     *  @return         The name.
     */

    public String getName()
    {
        return name;
    }

    //------------------------------------------------------------------

    /**
     *  Get the birth year.
     *
     *  @return         The birth year, or -1 if unknown.
     */

    public int getBirthYear()
    {
        return birthYear;
    }

    //------------------------------------------------------------------

    /**
     *  Get the death year.
     *
     *  @return         The death year, or -1 if unknown.
     */

    public int getDeathYear()
    {
        return deathYear;
    }

    //------------------------------------------------------------------

    /**
     *  Get the number of works in the model that the author wrote.
     *  This method does not count the number works the
     *  author wrote if they are not in the model.
     *
     *  @return         The number of works.
     */

    public int getNumWorks()
    {
        return numWorks;
    }

    //------------------------------------------------------------------

    /**
     *  Get the works that the author wrote.
     *
     *  @return         The works that the author wrote.
     */

    public Collection<Work> getWorks()
    {
        // This is the live set until init5, and a read-only view afterwards.
        return works;
    }

    //------------------------------------------------------------------

    /**
     *  Get the number of corpora that include this author's works.
     *
     *  @return         The number corpora that include this author's works.
     */

    public int getNumCorpora()
    {
        return numCorpora;
    }

    //------------------------------------------------------------------

    /**
     *  Get the corpora that include this author's works.
     *
     *  @return         The collection containing all of the corpora
     *                  that include this author's works.
     */

    public Collection<Corpus> getCorpora()
    {
        return corpora;
    }

    //------------------------------------------------------------------

    /**
     *  Get the number of words in this author's works,
     *  counting cumulative counts.
     *  Only the cumulative kind yields a count; the
     *  non-cumulative kind yields zero.
     *
     *  @param  kind    The cumulativeness kind.
     *
     *  @return         The number of word tokens in this
     *                  author's works.
     *                  Zero if the author's works
     *                  contain no words.
     */

    public long getNumWords(CumKind kind)
    {
        // Authors hold only cumulative totals. The non-cumulative kind therefore gives 0, and
        // AggregateCounter.getFreq over authors returns 0.0 for NON_CUM.
        return (kind == CumKind.CUM) ? numWords : 0;
    }

    //------------------------------------------------------------------

    /**
     *  Get the number of word parts (String-specific division of
     *  words) in this author's works, counting cumulative counts.
     *  Only the cumulative kind yields a count; the
     *  non-cumulative kind yields zero.
     *
     *  @param  kind    The cumulativeness kind.
     *
     *  @return         The number of word parts in this
     *                  author's works.
     *                  Zero if the author's works
     *                  contain no wordParts.
     */

    public long getNumWordParts(CumKind kind)
    {
        return (kind == CumKind.CUM) ? numWordParts : 0;
    }

    //------------------------------------------------------------------

    /**
     *  Count the number of words in this author's works.
     *
     *  @return         The number of words in this author's works.
     *                  Zero if the author's works
     *                  contain no words.
     */

    public long getNumWords()
    {
        return numWords;
    }

    //------------------------------------------------------------------

    /**
     *  Count the number of word parts in this author's works.
     *
     *  @return         The number of word parts in this author's works.
     *                  Zero if the author's works
     *                  contain no word parts.
     */

    public long getNumWordParts()
    {
        return numWordParts;
    }

    //------------------------------------------------------------------

    //  Add a work written by the author to the author's collection of works.
    //
    //  @param  work    The work.

    void addWork(Work work)
    {
        // The TreeSet does not add a work that Work's ordering finds equal to one already present.
        works.add(work);
    }

    //------------------------------------------------------------------

    //  Add a corpus that contains one of the author's works to the
    //  author's collection of corpora.
    //
    //  @param  corpus  The corpus.

    void addCorpus(Corpus corpus)
    {
        // The TreeSet does not add a corpus that Corpus's ordering finds equal to one already
        // present.
        corpora.add(corpus);
    }

    //------------------------------------------------------------------

    /**
     *  Compare this author to another author. We compare by name and break ties
     *  by comparing tags, so that the comparison will be 0 only if this method
     *  is called on the same author twice.
     *
     *  @param  other   The other author.
     *
     *  @return         The result of the comparison.
     */

    public int compareTo(Author other)
    {
        // Names are compared with the collator, so names it treats as equal fall through to the
        // tag comparison.
        int k = Constants.COLLATOR.compare(name, other.name);
        if (k != 0)
            return k;
        // Tags use String.compareTo (UTF-16 code unit order), not the collator.
        return tag.compareTo(other.tag);
    }

    //------------------------------------------------------------------
}

//----------------------------------------------------------------------
