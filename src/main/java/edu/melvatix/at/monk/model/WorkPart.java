package edu.melvatix.at.monk.model;

import edu.melvatix.at.utils.Compare;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * A part of a work, such as a volume or a chapter. A work is itself a work part, at level 0, the
 * root of its parts.
 * <P>
 * Work parts cannot be created by the application but are loaded
 * from the database when the model is initialized.
 */
public class WorkPart
	extends CoreObject
	implements Container, Comparable<WorkPart> {

	/** An enumeration defining ways that work parts can be sorted. */
	public static enum SortOption {
		NATURAL,
		TAG_ASCENDING,
		TAG_DESCENDING,
		TITLE_ASCENDING,
		TITLE_DESCENDING,
		TYPE_ASCENDING,
		TYPE_DESCENDING,
		LEVEL_ASCENDING,
		LEVEL_DESCENDING,
		NUM_WORDS_CUM_ASCENDING,
		NUM_WORDS_CUM_DESCENDING,
		NUM_WORDS_NON_CUM_ASCENDING,
		NUM_WORDS_NON_CUM_DESCENDING,
	}

	/** A comparator for sorting work parts. */
	public static class Comparator
		extends MultiColumnComparator
		implements java.util.Comparator<WorkPart> {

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
		 * Compare two work parts based on sort options; natural order breaks the last tie.
		 */
		public int compare(WorkPart p1, WorkPart p2) {
			if (sortOptions == null)
				return p1.compareTo(p2);
			for (SortOption opt : sortOptions) {
				int k = 0;
				switch (opt) {
					case NATURAL:
						k = p1.compareTo(p2);
						break;
					case TAG_ASCENDING:
						k = Constants.COLLATOR.compare(p1.tag, p2.tag);
						break;
					case TAG_DESCENDING:
						k = - Constants.COLLATOR.compare(p1.tag, p2.tag);
						break;
					case TITLE_ASCENDING:
						k = Constants.COLLATOR.compare(p1.title, p2.title);
						break;
					case TITLE_DESCENDING:
						k = - Constants.COLLATOR.compare(p1.title, p2.title);
						break;
					case TYPE_ASCENDING:
						k = Constants.COLLATOR.compare(p1.type, p2.type);
						break;
					case TYPE_DESCENDING:
						k = - Constants.COLLATOR.compare(p1.type, p2.type);
						break;
					case LEVEL_ASCENDING:
						k = Compare.compare(p1.level, p2.level);
						break;
					case LEVEL_DESCENDING:
						k = - Compare.compare(p1.level, p2.level);
						break;
					case NUM_WORDS_CUM_ASCENDING:
						k = Compare.compare(p1.numWordsCum, p2.numWordsCum);
						break;
					case NUM_WORDS_CUM_DESCENDING:
						k = - Compare.compare(p1.numWordsCum, p2.numWordsCum);
						break;
					case NUM_WORDS_NON_CUM_ASCENDING:
						k = Compare.compare(p1.numWordsNonCum, p2.numWordsNonCum);
						break;
					case NUM_WORDS_NON_CUM_DESCENDING:
						k = - Compare.compare(p1.numWordsNonCum, p2.numWordsNonCum);
						break;
				}
				if (k != 0)
					return k;
			}
			return p1.compareTo(p2);
		}
	}

	/** A map of work parts, works included, keyed by id. */
	static Map<Long, WorkPart> idMap = new HashMap<Long, WorkPart>();

	/** A map of work parts, works included, keyed by tag. */
	static Map<String, WorkPart> tagMap = new HashMap<String, WorkPart>();

	/** The set of all work parts, works included. */
	static Collection<WorkPart> allWorkParts = new TreeSet<WorkPart>();

	/**
	 * Load the work parts that are not works; Work.init1 loads the works.
	 * <P>
	 * @param s a statement for use fetching database information
	 * <P>
	 * @throws ModelException
	 */
	static void init1(Statement s)
		throws ModelException {
		try {
			ResultSet r = s.executeQuery
				("select id, tag, title, type, parent, hasText, work, "
					+ "workOrdinal, level, "
					+ "numWordsCum, numWordsNonCum, "
					+ "numWordPartsCum, numWordPartsNonCum "
					+ "from workpart where isWork=0");
			while (r.next()) {
				long id = r.getLong(1);
				if (r.wasNull())
					throw new ModelException("Null id for work part");
				String tag = r.getString(2);
				if (tag == null || tag.length() == 0)
					throw new ModelException("Null or empty tag for work part with id " + id);
				String title = r.getString(3);
				if (title == null)
					throw new ModelException("Null title for work part with id " + id);
				String type = r.getString(4);
				if (type == null)
					throw new ModelException("Null type for work part with id " + id);
				long parentId = r.getLong(5);
				if (r.wasNull())
					throw new ModelException("Null parent for work part with id " + id);
				int hasText = r.getInt(6);
				long workId = r.getLong(7);
				int workOrdinal = r.getInt(8);
				int level = r.getInt(9);
				WorkPart workPart = new WorkPart(id, tag, title,
					"**missing**",  //  author
					-1L,  //  pubDate
					hasText, workId, workOrdinal, level,
					r.getLong(10), r.getLong(11), r.getLong(12), r.getLong(13));
				workPart.type = type;
				workPart.parentId = parentId;
			}
		} catch (Exception e) {
			throw new ModelException("Unable to initialize work parts", e);
		}
	}

	/**
	 * Link each work part to its work and parent, and read the types of the works.
	 * <P>
	 * @param s a statement for use fetching database information
	 * <P>
	 * @throws ModelException
	 */
	static void init2(Statement s)
		throws ModelException {
		try {
			ResultSet r = s.executeQuery("select id, type from workpart where isWork=1");
			while (r.next()) {
				Work work = Work.get(r.getLong(1));
				if (work == null)
					throw new ModelException("Work " + r.getLong(1) + " not loaded");
				((WorkPart) work).type = r.getString(2);
			}
		} catch (SQLException e) {
			throw new ModelException("Unable to initialize work types", e);
		}
		for (WorkPart workPart : idMap.values()) {
			workPart.work = Work.get(workPart.workId);
			if (workPart.work == null)
				throw new ModelException("Bad work id " + workPart.workId + " for work part with id " + workPart.id);
			if (workPart.parentId < 0)
				continue;
			workPart.parent = get(workPart.parentId);
			if (workPart.parent == null)
				throw new ModelException("Bad parent id " + workPart.parentId + " for work part with id " + workPart.id);
			workPart.parent.children.add(workPart);
		}
	}

	/**
	 * Collect all work parts, and put each part's children in order.
	 * <P>
	 * @param s a statement for use fetching database information
	 */
	static void init3(Statement s)
		throws ModelException {
		for (WorkPart workPart : idMap.values()) {
			allWorkParts.add(workPart);
			Collections.sort(workPart.children);
		}
	}

	/**
	 * Fourth initialization pass; nothing to do for work parts.
	 * <P>
	 * @param s a statement for use fetching database information
	 */
	static void init4(Statement s) {
	}

	/**
	 * Turn the collections to unmodifiable form.
	 * <P>
	 * @param s a statement for use fetching database information
	 */
	static void init5(Statement s) {
		for (WorkPart workPart : idMap.values())
			workPart.children = Collections.unmodifiableList(workPart.children);
		allWorkParts = Collections.unmodifiableCollection(allWorkParts);
	}

	/**
	 * Get a work part, given its id.
	 * <P>
	 * @param id the id of the work part to get
	 * <P>
	 * @return the work part that has the given id, or null if no such work part
	 */
	static WorkPart get(long id) {
		return idMap.get(id);
	}

	/**
	 * Get a work part, given its tag.
	 * <P>
	 * @param tag the tag of the work part to get
	 * <P>
	 * @return the work part given the tag, or null if no such work part
	 */
	public static WorkPart get(String tag) {
		return tagMap.get(tag);
	}

	/**
	 * Get all work parts, works included.
	 * <P>
	 * @return a collection of all work parts
	 */
	@SuppressWarnings("unchecked")
	public static <T extends WorkPart> Collection<T> getAll() {
		return (Collection<T>) allWorkParts;
	}

	/**
	 * Search for work parts given search criteria.
	 * <P>
	 * @param criteria search criteria
	 * <P>
	 * @return a collection of work parts matching the criteria
	 * <P>
	 * @throws ModelException
	 */
	@UnitTestSearchMethod
	@SuppressWarnings("unchecked")
	public static <T extends WorkPart> Collection<T> find(SearchCriteria criteria)
		throws ModelException {
		Connection connection = null;
		ResultSet r = null;
		try {
			criteria.setStartTime();
			connection = ConnectionPool.getConnection();
			r = Searcher.search(connection, criteria, "WorkPart");
			Set<T> result = new HashSet<T>();
			int ct = 0;
			while (r.next()) {
				if (++ct > 1000000)
					throw new ModelException("Search too big: more than 1,000,000 results from MySQL query");
				long workPartId = r.getLong("workPartId");
				WorkPart workPart = get(workPartId);
				if (workPart == null)
					throw new ModelException("No work part with id: " + workPartId);
				result.add((T) workPart);
			}
			criteria.setEndTime();
			return result;
		} catch (SQLException e) {
			throw new ModelException("Unable to execute search", e);
		} finally {
			ConnectionPool.close(r);
			if (connection != null)
				ConnectionPool.releaseConnection(connection);
		}
	}

	/**
	 * Sort the given collection of work parts according to the given sort options.
	 * <P>
	 * @param workParts the work parts to be sorted
	 * @param options sort options
	 * <P>
	 * @return sorted array of work parts
	 */
	public static WorkPart[] sort(Collection<WorkPart> workParts, SortOption... options) {
		WorkPart[] array = workParts.toArray(new WorkPart[workParts.size()]);
		Arrays.sort(array, new Comparator(options));
		return array;
	}

	/** The title. */
	private String title;

	/** The type, such as "chapter". */
	private String type;

	/** 1 if the part has a text in the html table, 0 if not. */
	private int hasText;

	/** Id of the work this part belongs to; a work's own id. */
	private long workId;

	/** The work this part belongs to. */
	private Work work;

	/** Id of the parent part, or -1 for a work. */
	private long parentId = -1;

	/** The parent part, or null for a work. */
	private WorkPart parent;

	/** The child parts, in order. */
	private List<WorkPart> children = new ArrayList<WorkPart>();

	/** Position of the part in its work. */
	private int workOrdinal;

	/** Depth below the work; 0 for a work. */
	private int level;

	private long numWordsCum;
	private long numWordsNonCum;
	private long numWordPartsCum;
	private long numWordPartsNonCum;

	/**
	 * Create a new work part.
	 * <P>
	 * @param id the work part id
	 * @param tag the work part tag
	 * @param title the work part title
	 * @param author not kept: the database holds authors for works only
	 * @param pubDate not kept: the database holds publication years for works only
	 * @param hasText 1 if text present, 0 if not
	 * @param workId id of the work containing this part
	 * @param workOrdinal position of the part in its work
	 * @param level depth below the work
	 * @param numWordsCum number of words, including child parts
	 * @param numWordsNonCum number of words, not including child parts
	 * @param numWordPartsCum number of word parts, including child parts
	 * @param numWordPartsNonCum number of word parts, not including child parts
	 * <P>
	 * @throws ModelException
	 */
	WorkPart(long id, String tag, String title, String author, long pubDate,
			int hasText, long workId, int workOrdinal, int level,
			long numWordsCum, long numWordsNonCum,
			long numWordPartsCum, long numWordPartsNonCum)
		throws ModelException {
		super(id, tag);
		this.title = title;
		this.hasText = hasText;
		this.workId = workId;
		this.workOrdinal = workOrdinal;
		this.level = level;
		this.numWordsCum = numWordsCum;
		this.numWordsNonCum = numWordsNonCum;
		this.numWordPartsCum = numWordPartsCum;
		this.numWordPartsNonCum = numWordPartsNonCum;
		if (idMap.get(id) != null)
			throw new ModelException("Duplicate work part id " + id);
		idMap.put(id, this);
		if (tagMap.get(tag) != null)
			throw new ModelException("Duplicate tag " + tag + " for work part with id " + id);
		tagMap.put(tag, this);
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public boolean hasText() {
		return hasText == 1;
	}

	/**
	 * Get the part's text from the html table.
	 * <P>
	 * @return the HTML text, or null if the part has none
	 * <P>
	 * @throws ModelException
	 */
	public String getText()
		throws ModelException {
		Connection connection = null;
		try {
			connection = ConnectionPool.getConnection();
			PreparedStatement s = connection.prepareStatement("select str from html where tag = ?");
			s.setString(1, tag);
			ResultSet r = s.executeQuery();
			String text = r.next() ? r.getString(1) : null;
			s.close();
			return text;
		} catch (SQLException e) {
			throw new ModelException("Unable to get text of work part " + tag, e);
		} finally {
			if (connection != null)
				ConnectionPool.releaseConnection(connection);
		}
	}

	/**
	 * Get the work this part belongs to; a work returns itself.
	 */
	public Work getWork() {
		return work;
	}

	/**
	 * Get the parent part, or null for a work.
	 */
	public WorkPart getParent() {
		return parent;
	}

	public List<WorkPart> getChildren() {
		return children;
	}

	public int getNumChildren() {
		return children.size();
	}

	public boolean hasChildren() {
		return children.size() > 0;
	}

	/**
	 * True if the part has words of its own, not counting its children's.
	 */
	public boolean hasWords() {
		return numWordsNonCum > 0;
	}

	public int getLevel() {
		return level;
	}

	public long getNumWords(CumKind kind) {
		return (kind == CumKind.CUM) ? numWordsCum : numWordsNonCum;
	}

	public long getNumWordParts(CumKind kind) {
		return (kind == CumKind.CUM) ? numWordPartsCum : numWordPartsNonCum;
	}

	/**
	 * Work parts are ordered by work, works by title and then tag, and within a work the work
	 * comes first, then its parts by position and tag.
	 */
	public int compareTo(WorkPart other) {
		if (workId != other.workId) {
			WorkPart w1 = idMap.get(workId);
			WorkPart w2 = idMap.get(other.workId);
			int k = Constants.COLLATOR.compare(w1.title, w2.title);
			if (k != 0)
				return k;
			return w1.tag.compareTo(w2.tag);
		}
		int k = Compare.compare(id == workId ? -1 : workOrdinal,
			other.id == other.workId ? -1 : other.workOrdinal);
		if (k != 0)
			return k;
		return tag.compareTo(other.tag);
	}
}
