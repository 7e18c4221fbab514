package edu.melvatix.at.monk.model;

import static org.junit.Assert.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.mysql.cj.jdbc.JdbcConnection;

/**
 * Tests the rules that the other tests leave out: sort options, aggregation of counts, the
 * way Searcher builds a query and the statements that searches close.
 */
public class TMisc extends TCriteria {

    @BeforeClass
    public static void initModel() throws ModelException {
        TestAll.initModel();
    }

    /**
     * The first option decides, a later one breaks its ties, descending reverses ascending, and
     * natural order breaks the last ties.
     */
    @Test
    public void sortOptions() throws Exception {
        Lemma[] lemmas = Lemma.sort(Lemma.getAll(),
            Lemma.SortOption.WORD_CLASS_ASCENDING, Lemma.SortOption.TAG_DESCENDING);
        for (int i = 1; i < lemmas.length; i++) {
            int k = lemmas[i - 1].getWordClass().compareTo(lemmas[i].getWordClass());
            assertTrue(k < 0 || k == 0 && lemmas[i - 1].compareTo(lemmas[i]) > 0);
        }
        Work[] works = Work.sort(Work.getAll(), Work.SortOption.NUM_WORDS_CUM_DESCENDING);
        for (int i = 1; i < works.length; i++) {
            long n1 = works[i - 1].getNumWords(CumKind.CUM);
            long n2 = works[i].getNumWords(CumKind.CUM);
            assertTrue(n1 > n2 || n1 == n2 && works[i - 1].compareTo(works[i]) < 0);
        }
        Collection<Counter<Work, Lemma>> counters =
            Counter.find(Work.class, Lemma.class, new SearchCriteria());
        Counter<Work, Lemma>[] sorted = Counter.sort(counters,
            Counter.SortOption.COUNT_CUM_DESCENDING);
        for (int i = 1; i < sorted.length; i++) {
            long n1 = sorted[i - 1].getCount(CumKind.CUM);
            long n2 = sorted[i].getCount(CumKind.CUM);
            assertTrue(n1 > n2 || n1 == n2 && sorted[i - 1].compareTo(sorted[i]) < 0);
        }
    }

    /**
     * Aggregation sums the counts of the given containers only, and takes the frequency over
     * their summed word parts.
     */
    @Test
    public void aggregate() throws Exception {
        Lemma the = Lemma.get("the (dt)");
        Collection<Counter<Work, Lemma>> counters =
            Counter.find(Work.class, Lemma.class, new LemmaCriterion(the));
        Collection<Work> works = new ArrayList<Work>(
            Corpus.getAll().iterator().next().getWorks());
        long count = 0;
        long numWordParts = 0;
        for (Counter<Work, Lemma> counter : counters) {
            if (works.contains(counter.getContainer())) {
                count += counter.getCount(CumKind.CUM);
            }
        }
        for (Work work : works) numWordParts += work.getNumWordParts(CumKind.CUM);
        Map<Lemma, AggregateCounter> map = Counter.aggregate(counters, works);
        assertEquals(1, map.size());
        AggregateCounter aggregate = map.get(the);
        assertTrue(count > 0);
        assertEquals(count, aggregate.getCount(CumKind.CUM));
        assertEquals(10000.0 * count / numWordParts, aggregate.getFreq(CumKind.CUM), 1e-9);
    }

    /**
     * A criterion that does not apply to the result is refused, an empty one adds nothing, a
     * criterion on another table joins just the tables that lead to it, strings are escaped and
     * the limit comes last.
     */
    @Test
    public void searcherQueries() throws Exception {
        try {
            Searcher.getQuery(new SearchCriteria(new LemmaPatternCriterion("the")), "Corpus");
            fail("ModelException expected");
        }
        catch (ModelException e) {
        }
        SearchCriteria criteria = new SearchCriteria(new LemmaPatternCriterion(""),
            new AuthorNamePatternCriterion("O\"Brien"));
        criteria.setLimit(5);
        assertEquals("select distinct w.id as workId " +
            "from workpart w, authors_works aw, author a " +
            "where w.isWork = 1 and aw.work = w.id and a.id = aw.author " +
            "and a.name = \"O\\\"Brien\" limit 5",
            Searcher.getQuery(criteria, "Work"));
        assertEquals(0, Work.find(criteria).size());
    }

    /** Statements open on all of TestAll's three pooled connections, held at once. */
    private static int openStatements() throws Exception {
        Connection[] connections = new Connection[3];
        int n = 0;
        for (int i = 0; i < connections.length; i++) {
            connections[i] = ConnectionPool.getConnection();
            n += connections[i].unwrap(JdbcConnection.class).getActiveStatementCount();
        }
        for (Connection connection : connections) ConnectionPool.releaseConnection(connection);
        return n;
    }

    /**
     * Searches, counts and the header's explain section close their statements.
     */
    @Test
    public void searchesCloseTheirStatements() throws Exception {
        int before = openStatements();
        SearchCriteria criteria = new SearchCriteria();
        Work.find(criteria);
        DebugUtils.printHeaderSections(0, criteria, new PrintWriter(new StringWriter()));
        WordClass.find(new SearchCriteria());
        TenseCategory.find(new SearchCriteria());
        Counter.find(Work.class, Lemma.class, new SearchCriteria());
        assertEquals(before, openStatements());
    }
}
