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
 * A work.
 * <P>
 * Works cannot be created by the application but are loaded
 * from the database when the model is initialzed.
 */
public class Work
	extends WorkPart {

	/** An enumeration defining ways that works can be sorted. */
	public static enum SortOption {
		/**
		 * NATURAL uses Work.compareTo; every other constant pairs an ascending and descending key,
		 * where descending negates the ascending result.
		 */
		NATURAL,
		TAG_ASCENDING,
		TAG_DESCENDING,
		TITLE_ASCENDING,
		TITLE_DESCENDING,
		CORPUS_ASCENDING,
		CORPUS_DESCENDING,
		PUB_DATE_START_ASCENDING,
		PUB_DATE_START_DESCENDING,
		PUB_DATE_END_ASCENDING,
		PUB_DATE_END_DESCENDING,
		NUM_AUTHORS_ASCENDING,
		NUM_AUTHORS_DESCENDING,
		NUM_WORDS_CUM_ASCENDING,
		NUM_WORDS_CUM_DESCENDING,
		NUM_WORDS_NON_CUM_ASCENDING,
		NUM_WORDS_NON_CUM_DESCENDING,
		NUM_WORD_PARTS_CUM_ASCENDING,
		NUM_WORD_PARTS_CUM_DESCENDING,
		NUM_WORD_PARTS_NON_CUM_ASCENDING,
		NUM_WORD_PARTS_NON_CUM_DESCENDING,
	}

	/** A comparator for sorting works. */
	public static class Comparator
		extends MultiColumnComparator
		implements java.util.Comparator<Work> {

		/**
		 * Null only when the caller passes null explicitly; calling with no arguments gives an
		 * empty array instead.
		 */
		private SortOption[] sortOptions;

		/**
		 * Create a new comparator.
		 * <P>
		 * @param sortOptions the sort options to be used
		 */
		public Comparator(SortOption... sortOptions) {
			this.sortOptions = sortOptions;
		}

	    /**
	     * Compare two works based on sort options.
		 * <P>
	     * @param w1 the first work to be compared
	     * @param w2 the second work to be compared
		 * <P>
	     * @return 1 if the first work is greater, -1 if the second
	     *         work is greater, and 0 if they are equal
	     */
		public int compare(Work w1, Work w2) {
			// Null options fall back to natural order alone.
			if (sortOptions == null)
				return w1.compareTo(w2);
			// Options act as successive tie-breakers: the first one that gives a nonzero result
			// decides, and later ones are used only on ties.
			for (SortOption opt : sortOptions) {
				int k = 0;
				switch (opt) {
					case NATURAL:
						k = w1.compareTo(w2);
						break;
					case TAG_ASCENDING:
						k = Constants.COLLATOR.compare(w1.tag, w2.tag);
						break;
					case TAG_DESCENDING:
						k = - Constants.COLLATOR.compare(w1.tag, w2.tag);
						break;
					case TITLE_ASCENDING:
						k = Constants.COLLATOR.compare(w1.getTitle(), w2.getTitle());
						break;
					case TITLE_DESCENDING:
						k = - Constants.COLLATOR.compare(w1.getTitle(), w2.getTitle());
						break;
					case CORPUS_ASCENDING:
						// Needs init2 to have set the corpus; before that getCorpus returns null
						// and this throws NullPointerException.
						k = w1.getCorpus().compareTo(w2.getCorpus());
						break;
					case CORPUS_DESCENDING:
						k = - w1.getCorpus().compareTo(w2.getCorpus());
						break;
					case PUB_DATE_START_ASCENDING:
						k = Compare.compare(w1.pubDateStart, w2.pubDateStart);
						break;
					case PUB_DATE_START_DESCENDING:
						k = - Compare.compare(w1.pubDateStart, w2.pubDateStart);
						break;
					case PUB_DATE_END_ASCENDING:
						k = Compare.compare(w1.pubDateEnd, w2.pubDateEnd);
						break;
					case PUB_DATE_END_DESCENDING:
						k = - Compare.compare(w1.pubDateEnd, w2.pubDateEnd);
						break;
					case NUM_AUTHORS_ASCENDING:
						k = Compare.compare(w1.getNumAuthors(), w2.getNumAuthors());
						break;
					case NUM_AUTHORS_DESCENDING:
						k = - Compare.compare(w1.getNumAuthors(), w2.getNumAuthors());
						break;
					case NUM_WORDS_CUM_ASCENDING:
						k = Compare.compare(w1.getNumWords(CumKind.CUM), w2.getNumWords(CumKind.CUM));
						break;
					case NUM_WORDS_CUM_DESCENDING:
						k = - Compare.compare(w1.getNumWords(CumKind.CUM), w2.getNumWords(CumKind.CUM));
						break;
					case NUM_WORDS_NON_CUM_ASCENDING:
						k = Compare.compare(w1.getNumWords(CumKind.NON_CUM), w2.getNumWords(CumKind.NON_CUM));
						break;
					case NUM_WORDS_NON_CUM_DESCENDING:
						k = - Compare.compare(w1.getNumWords(CumKind.NON_CUM), w2.getNumWords(CumKind.NON_CUM));
						break;
					case NUM_WORD_PARTS_CUM_ASCENDING:
						k = Compare.compare(w1.getNumWordParts(CumKind.CUM), w2.getNumWordParts(CumKind.CUM));
						break;
					case NUM_WORD_PARTS_CUM_DESCENDING:
						k = - Compare.compare(w1.getNumWordParts(CumKind.CUM), w2.getNumWordParts(CumKind.CUM));
						break;
					case NUM_WORD_PARTS_NON_CUM_ASCENDING:
						k = Compare.compare(w1.getNumWordParts(CumKind.NON_CUM), w2.getNumWordParts(CumKind.NON_CUM));
						break;
					case NUM_WORD_PARTS_NON_CUM_DESCENDING:
						k = - Compare.compare(w1.getNumWordParts(CumKind.NON_CUM), w2.getNumWordParts(CumKind.NON_CUM));
						break;
				}
				if (k != 0)
					return k;
			}
			// Natural order is the final tie-breaker, so works equal under every option still get
			// a consistent order. With an empty options array this is the only key.
			return w1.compareTo(w2);
		}
	}

	/** A map of works keyed by id. */
	static Map<Long, Work> idMap = new HashMap<Long, Work>();

	/** A map of works keyed by tag. */
	static Map<String, Work> tagMap = new HashMap<String, Work>();

	/** The set of all works. */
	static Collection<Work> allWorks = new TreeSet<Work>();

	/** Id of the corpus to which this work belongs. */
	private long corpusId;

	/** The corpus to which this work belongs. */
	private Corpus corpus;

	/** The year this work was first published.  Or -1. */
	private int pubDateStart;

	/** The year this work was last published.  Or -1. */
	private int pubDateEnd;

	/** Number of authors. */
	private int numAuthors;

	/**
	 * Initialize the work static information.
	 * <P>
	 * @param s a statement for use fetching database information
	 * <P>
	 * @throws ModelException
	 */
	static void init1(Statement s)
		throws ModelException {
		try {
			// Only workpart rows flagged isWork=1 become Work objects.
			ResultSet r = s.executeQuery
				("select id, tag, title, hasText, corpus, "
					+ "pubDateStart, pubDateEnd, "
					+ "numAuthors, "
					+ "numWordsCum, numWordsNonCum, "
					+ "numWordPartsCum, numWordPartsNonCum "
					+ "from workpart where isWork=1");
			while (r.next()) {

				//  Get work id from result set.

				long id = r.getLong(1);
				// wasNull reports on the last column read, so it must follow each getter directly.
				// getLong returns 0 for SQL NULL, so the 0 alone cannot be trusted.
				if (r.wasNull())
					throw new ModelException("Null id for work");

				//  Get tag from result set.

				String tag = r.getString(2);
				if (tag == null || tag.length() == 0)
					throw new ModelException("Null or empty tag for work with id " + id);

				//  Get title from result set.

				String title = r.getString(3);
				if (title == null || title.length() == 0)
					throw new ModelException("Null or empty title for work with id " + id);

				//  Get hasText flag from result set.

				int hasText = r.getInt(4);
				if (r.wasNull())
					throw new ModelException("Null hasText for work part with id " + id);

				//  Get corpus id from result set.

				long corpusId = r.getLong(5);
				if (r.wasNull())
					throw new ModelException("Null corpus id for work with id " + id);

				//  Get pub data fields from result set.

				int pubDateStart = r.getInt(6);
				// A missing publication year is not an error; it is stored as -1, meaning
				// unspecified.
				if (r.wasNull())
					pubDateStart = -1;
				int pubDateEnd = r.getInt(7);
				if (r.wasNull())
					pubDateEnd = -1;

				//  Get number of authors field from result set.

				int numAuthors = r.getInt(8);
				if (r.wasNull())
					throw new ModelException("Null numAuthors for work with id " + id);

				//  Get word and word part count fields from result set.

				long numWordsCum = r.getLong(9);
				if (r.wasNull())
					throw new ModelException("Null numWordsCum for work with id " + id);
				long numWordsNonCum = r.getLong(10);
				if (r.wasNull())
					throw new ModelException("Null numWordsNonCum for work with id " + id);
				long numWordPartsCum = r.getLong(11);
				if (r.wasNull())
					throw new ModelException("Null numWordPartsCum for work with id " + id);
				long numWordPartsNonCum = r.getLong(12);
				if (r.wasNull())
					throw new ModelException("Null numWordPartsNonCum for work  with id " + id);

				//  Create work.

				new Work(id, tag, title, hasText, corpusId,
					pubDateStart, pubDateEnd, numAuthors,
					numWordsCum, numWordsNonCum, numWordPartsCum, numWordPartsNonCum);
			}
		} catch (Exception e) {
			// Also catches the ModelExceptions thrown above, so their specific message ends up as
			// the cause of this one.
			throw new ModelException("Unable to initialize works", e);
		}
	}

	/**
	 * Initialize additional work static information.
	 * Needs a second pass to populate relationship information.
	 * <P>
	 * @param s a statement for use fetching database information
	 * <P>
	 * @throws ModelException
	 */
	static void init2(Statement s)
		throws ModelException {
		// Corpora must already be loaded. The first unknown corpus id aborts the whole pass.
		for (Work work : idMap.values()) {
			work.corpus = Corpus.get(work.corpusId);
			if (work.corpus == null)
				throw new ModelException("Bad corpus id " + work.corpusId + " for work with id " + work.id);
		}
	}

	/**
	 * Initialize additional work static information.
	 * Needs a third pass to populate relationship information.
	 * <P>
	 * @param s a statement for use fetching database information
	 * <P>
	 * @throws ModelException
	 */
	static void init3(Statement s)
		throws ModelException {
		try {
			for (Work work : idMap.values()) {
				// allWorks is a TreeSet ordered by compareTo, so works that compare equal would
				// collapse into one entry.
				allWorks.add(work);
				// Relies on init2 having set the corpus.
				work.getCorpus().addWork(work);
			}
			ResultSet r = s.executeQuery
				("select author, work from authors_works");
			while (r.next()) {
				long authorId = r.getLong(1);
				if (r.wasNull())
					throw new ModelException("Null author in authors_works table");
				long workId = r.getLong(2);
				if (r.wasNull())
					throw new ModelException("Null work in authors_works table");
				Author author = Author.get(authorId);
				if (author == null)
					throw new ModelException("Bad author " + authorId + " in authors_works table");
				Work work = Work.get(workId);
				if (work == null)
					throw new ModelException("Bad work " + workId + " in authors_works table");
				// Links go both ways. The work keeps authors in a TreeSet, so a repeated pair adds
				// no duplicate there.
				author.addWork(work);
				work.addAuthor(author);
			}
			// Runs only after every author link is read, so each author of a work gets linked to
			// that work's corpus.
			for (Work work : idMap.values()) {
				Corpus corpus = work.getCorpus();
				for (Author author : work.getAuthors()) {
					author.addCorpus(corpus);
					corpus.addAuthor(author);
				}
			}
		} catch (Exception e) {
			throw new ModelException("Unable to initialize collections for works", e);
		}
	}

	/**
	 * Fourth initialization pass; nothing to do for works.
	 * <P>
	 * @param s a statement for use fetching database information
	 */
	static void init4(Statement s) {
	}

	/**
	 * Initialize additional work static information.
	 * Needs a final pass to turn relationship collections to
	 * unmodifiable form.
	 * <P>
	 * @param s a statement for use fetching database information
	 */
	static void init5(Statement s) {
		// Wrapping waits until every pass is done, because init3 still adds to these collections.
		// After this, addAuthor throws UnsupportedOperationException.
		for (Work work : idMap.values())
			work.authors = Collections.unmodifiableCollection(work.authors);
		// Until this pass runs, getAll hands out the mutable TreeSet itself.
		allWorks = Collections.unmodifiableCollection(allWorks);
	}

	/**
	 * Get a work, given its id.
	 * <P>
	 * @param id the id of the work to get
	 * <P>
	 * @return the work that has the given id, or null if no such work
	 */
	static Work get(long id) {
		return idMap.get(id);
	}

	/**
	 * Get a work, given its tag.
	 * <P>
	 * @param tag the tag of the work to get
	 * <P>
	 * @return the work given the tag, or null if no such work
	 */
	public static Work get(String tag) {
		return tagMap.get(tag);
	}

	/**
	 * Get all works.
	 * <P>
	 * @return a collection of all works
	 */
	public static Collection<Work> getAll() {
		return allWorks;
	}

	/**
	 * Search for works given one or more criteria.
	 * <P>
	 * @param criteria one or more search criteria
	 * <P>
	 * @return a collection of works matching the given criteria
	 * <P>
	 * @throws ModelException
	 */
    public static Collection<Work> find(SearchCriterion... criteria)
    	throws ModelException {
    	return find(new SearchCriteria(criteria));
    }

	/**
	 * Search for works given a collection of criteria.
	 * <P>
	 * @param criteria collections containing criteria
	 * <P>
	 * @return a collection of works matching the criteria
	 * <P>
	 * @throws ModelException
	 */
    public static Collection<Work> find(Collection<SearchCriterion> criteria)
    	throws ModelException {
    	return find(new SearchCriteria(criteria));
    }

	/**
	 * Search for works given search criteria.
	 * <P>
	 * @param criteria search criteria
	 * <P>
	 * @return a collection of works matching the criteria
	 * <P>
	 * @throws ModelException
	 */
    @UnitTestSearchMethod
    public static Collection<Work> find(SearchCriteria criteria)
    	throws ModelException {
		Connection connection = null;
		ResultSet r = null;
    	try {
    		criteria.setStartTime();
    		connection = ConnectionPool.getConnection();
    		r = Searcher.search(connection, criteria, "Work");
    		// A HashSet drops duplicate ids from the query and keeps no order; use sort for an
    		// ordered result.
    		Set<Work> result = new HashSet<Work>();
			int ct = 0;
    		while (r.next()) {
    			// The count rises before the test, so the 1,000,001st row throws and 1,000,000
    			// rows are still allowed.
    			if (++ct > 1000000)
    				throw new ModelException("Search too big: more than 1,000,000 results from MySQL query");
    			long workId = r.getLong("workId");
    			Work work = Work.get(workId);
    			// Every id the search returns must belong to a work loaded at startup.
    			if (work == null)
    				throw new ModelException("No work with id: " + workId);
    			result.add(work);
    		}
			// The end time is recorded only when the search succeeds.
			criteria.setEndTime();
    		return result;
		} catch (SQLException e) {
			throw new ModelException("Unable to execute search", e);
    	} finally {
    		ConnectionPool.close(r);
    		// The connection goes back to the pool on every path, including failures.
    		if (connection != null)
    			ConnectionPool.releaseConnection(connection);
    	}
    }

    /**
     * Sort the given array of works according to the given sort options.
     * <P>
     * @param works the array of works to be sorted
     * @param options sort options
     */
    public static void sort(Work[] works, SortOption... options) {
    	Comparator comp = new Comparator(options);
    	// Sorts in place. Arrays.sort on objects is stable, but the comparator never returns 0 for
    	// distinct works unless compareTo does.
    	Arrays.sort(works, comp);
    }

    /**
     * Sort the given collection of works according to the given sort options.
     * <P>
     * @param works the list of works to be sorted
     * @param options sort options
     * <P>
     * @return sorted list of works
     */
    public static Work[] sort(Collection<Work> works, SortOption... options) {
    	// Works on a fresh array, so the given collection is left unchanged.
    	Work[] array = works.toArray(new Work[works.size()]);
    	sort(array, options);
    	return array;
    }


	/** The set of authors. */
	private Collection<Author> authors = new TreeSet<Author>();

	/**
	 * Create a new work.
	 * <P>
	 * @param id the work id
	 * @param tag the work tag
	 * @param title the work title
	 * @param hasText 1 if text present, 0 if not
	 * @param corpusId id of the corpus containing this work
	 * @param pubDateStart publication date of first publication, or -1 if unspecified
	 * @param pubDateEnd publication date of last publication, or -1 if unspecified
	 * @param numAuthors number of authors
	 * @param numWordsCum number of words, including parts
	 * @param numWordsNonCum number of words, not including parts
	 * @param numWordPartsCum number of word part, including parts
	 * @param numWordPartsNonCum number of word parts, not including parts
	 * <P>
	 * @throws ModelException
	 */
	private Work(
		long id, String tag, String title, int hasText,
			long corpusId, int pubDateStart, int pubDateEnd, int numAuthors,
			long numWordsCum, long numWordsNonCum,
			long numWordPartsCum, long numWordPartsNonCum)
		throws ModelException {
		// A work is its own work, at part number 0 and depth 0. Its author and date slots are
		// placeholders, since works keep authors and publication years in their own fields.
		super(id, tag, title,
			"**missing**",  //  author
			-1L,  //  pubDate
			hasText,
			id,  //  work id
			0,  //  work ordinal
			0,  //  depth
			numWordsCum,
			numWordsNonCum,
			numWordPartsCum,
			numWordPartsNonCum
		);
		this.corpusId = corpusId;
		this.pubDateStart = pubDateStart;
		this.pubDateEnd = pubDateEnd;
		this.numAuthors = numAuthors;
		// Ids and tags must be unique across all works; a repeat aborts loading.
		if (idMap.get(id) != null)
			throw new ModelException("Duplicate work id " + id);
		idMap.put(id, this);
		if (tagMap.get(tag) != null)
			throw new ModelException("Duplicate tag " + tag + " for work with id " + id);
		tagMap.put(tag, this);
	}

	/**
	 * Get the corpus to which this work belongs.
	 * <P>
	 * @return the corpus to which this work belongs
	 */
	public Corpus getCorpus() {
		// Null until init2 runs.
		return corpus;
	}

	/**
	 * Get publication start date.
	 * <P>
	 * @return the (integer) year in which this work was first published,
	 *         or -1 if unspecified
	 */
	public int getPubDateStart() {
		return pubDateStart;
	}

	/**
	 * Get publication end date.
	 * <P>
	 * @return the (integer) year in which this work was last published,
	 *         or -1 if unspecified
	 */
	public int getPubDateEnd() {
		return pubDateEnd;
	}

	/**
	 * Get number of authors.
	 * <P>
	 * @return number of authors
	 */
	public int getNumAuthors() {
		return numAuthors;
	}

	/**
	 * Get all authors.
	 * <P>
	 * @return a collection of authors
	 */
	public Collection<Author> getAuthors() {
		// The set is unmodifiable once init5 has run.
		return authors;
	}

	/**
	 * Add an author.
	 * <P>
	 * @param author an author of this work
	 */
	void addAuthor(Author author) {
		authors.add(author);
	}
}
