package edu.melvatix.at.monk.model;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * JUnit test for: work search; corpus
 * word form count search.
 */
public class TMoreSearches extends TCriteria {

    private Exception e1;
    private Exception e2;
    private Exception e3;

    private static final int LIMIT = 1000;

    /**
     * Initialize the model prior to running this test.
     */
    @BeforeClass
    public static void initModel() throws ModelException {
        TestAll.initModel();
    }

    /**
     * Test searching for works.
     *
     * Goal: test work search.
     *
     * Approach: Use two distinct criteria separately to obtain Work
     *           objects, then check that each Work object has the
     *           author of its criterion.
     *           Then use those two criteria together to obtain a new
     *           set of Work objects.  Compare that with the union of the
     *           Work objects for the separate criteria.
     *
     * @throws Exception if test fails.
     */
    @Test
    public void workSearch() throws Exception {

        // Get at least two authors.
        Collection<Author> allAuthors = Author.getAll();
        if (allAuthors.size() < 2) return;
        Iterator<Author> it = allAuthors.iterator();
        Author author1 = it.next();
        Author author2 = it.next();

        // Create two author criteria using these authors, and one
        // criterion that uses both authors.

        SearchCriterion authorCriterion1 = new AuthorCriterion(author1);
        SearchCriterion authorCriterion2 = new AuthorCriterion(author2);
        SearchCriterion authorCriterion3 = new AuthorCriterion(author1, author2);

        // Search for the corresponding works.

        SearchCriteria criteria1 = new SearchCriteria(authorCriterion1);
        SearchCriteria criteria2 = new SearchCriteria(authorCriterion2);
        SearchCriteria criteria3 = new SearchCriteria(authorCriterion3);

        Set<Work> set1 = new HashSet<Work>(Work.find(criteria1));
        Set<Work> set2 = new HashSet<Work>(Work.find(criteria2));
        Set<Work> set3 = new HashSet<Work>(Work.find(criteria3));

        // Verify that the search results make sense.

        for (Work work : set1) {
            Collection<Author> authors = work.getAuthors();
            Assert.assertTrue(authors.contains(author1));
        }

        for (Work work : set2) {
            Collection<Author> authors = work.getAuthors();
            Assert.assertTrue(authors.contains(author2));
        }

        // Verify that the sets from the first two criteria
        // add up to match the third criterion.

        Set<Work> expectedSet = set1;
        expectedSet.addAll(set2);

        Assert.assertEquals(expectedSet, set3);
    }

    /**
     * Test counting word forms by corpus.
     *
     * Goal: test <corpus word form count> search.
     *
     * Approach: use <corpus> and <lemma pattern>
     *           in the test criterion, so that the
     *           results are easy to verify.
     *
     * @throws Exception if test fails.
     */
    @Test
    public void corpusWordFormCountSearch() throws Exception {

        // Create the criterion.

        CorpusCriterion corpusCriterion = CorpusCriterion.getTestCriterion();
        Corpus corpus = corpusCriterion.getCorpus();

        LemmaPatternCriterion lemmaPatternCriterion
            = new LemmaPatternCriterion("love (*) | hate (*)");

        SearchCriteria criteria
            = new SearchCriteria(corpusCriterion, lemmaPatternCriterion);

        Collection<Counter<Corpus,WordForm>> result =
            Counter.find(Corpus.class, WordForm.class, criteria);

        // Verify that each result has the specified corpus and lemma pattern.

        for (Counter<Corpus,WordForm> counter : result) {

            Corpus resultCorpus = counter.getContainer();
            WordForm wordForm = counter.getFeature();

            Assert.assertEquals(corpus, resultCorpus);

            Lemma lemma = wordForm.getLemma();
            
            String tag = lemma.getTag();
            int k = tag.indexOf(" (");
            String headWord = tag.substring(0, k);
            
            Assert.assertTrue(Constants.COLLATOR.equals(headWord, "love") ||
                              Constants.COLLATOR.equals(headWord, "hate"));
        }
    }

    /**
     * Test using multiple threads.
     *
     * Goal: make sure that multiple threads can be used to
     *       perform search operations at more or less the
     *       same time.
     *
     * Approach: start up 3 different threads, each counting
     *           spellings for a different kind of container.  These three
     *           threads should all be able to work simultaneously.  If they
     *           do not throw exceptions, then the test is successful.
     *
     * @throws Exception if test fails.
     */
    @Test
    public void threads() throws Exception {
        Thread t1 = new Thread() {
                public void run() {
                    try {
                        SearchCriteria criteria = new SearchCriteria();
                        criteria.setLimit(LIMIT);
                        Collection<Counter<Corpus,Spelling>> result =
                            Counter.find(Corpus.class, Spelling.class, criteria);
                        if (result.size() == 0 || result.size() > LIMIT) {
                            throw new Exception("Bad result size: " + result.size());
                        }
                    }
                    catch (Exception e) {
                        e1 = new Exception("Exception in thread 1", e);
                    }
                }
            };
        Thread t2 = new Thread() {
                public void run() {
                    try {
                        SearchCriteria criteria = new SearchCriteria();
                        criteria.setLimit(LIMIT);
                        Collection<Counter<Work,Spelling>> result =
                            Counter.find(Work.class, Spelling.class, criteria);
                        if (result.size() == 0 || result.size() > LIMIT) {
                            throw new Exception("Bad result size: " + result.size());
                        }
                    }
                    catch (Exception e) {
                        e2 = new Exception("Exception in thread 2", e);
                    }
                }
            };
        Thread t3 = new Thread() {
                public void run() {
                    try {
                        SearchCriteria criteria = new SearchCriteria();
                        criteria.setLimit(LIMIT);
                        Collection<Counter<WorkPart,Spelling>> result =
                            Counter.find(WorkPart.class, Spelling.class, criteria);
                        if (result.size() == 0 || result.size() > LIMIT) {
                            throw new Exception("Bad result size: " + result.size());
                        }
                    }
                    catch (Exception e) {
                        e3 = new Exception("Exception in thread 3", e);
                    }
                }
            };

        t1.start();
        t2.start();
        t3.start();

        t1.join();
        t2.join();
        t3.join();

        if (e1 != null) throw e1;
        if (e2 != null) throw e2;
        if (e3 != null) throw e3;
    }

    /**
     * Test author lemma counts.
     *
     * Goal: test searching for author lemma counts.
     *
     * Approach: search for total counts for a lemma for each author.
     *           Then search for total counts for that lemma for each
     *           of the works by that author.  Total the work counts.
     *           Compare with the author counts.
     *
     * @throws Exception if test fails.
     */

    @Test
    public void authorLemmaCountSearches() throws Exception {

        SearchCriterion lemmaCriterion = new LemmaCriterion("the (dt)");
        
        Collection<Author> authors = Author.getAll();
        for (Author author : authors) {
            SearchCriterion authorCriterion = new AuthorCriterion(author);
            SearchCriteria authorCriteria =
                new SearchCriteria(authorCriterion, lemmaCriterion);
            Collection<Counter<Author,Lemma>> authorLemmaCounts =
                Counter.find(Author.class, Lemma.class, authorCriteria);
            Collection<Work> works = author.getWorks();
            SearchCriterion worksCriterion = new WorkCriterion(works);
            SearchCriteria worksCriteria =
                new SearchCriteria(worksCriterion, lemmaCriterion);
            Collection<Counter<Work,Lemma>> workLemmaCounts =
                Counter.find(Work.class, Lemma.class, worksCriteria);
            Assert.assertEquals(1L, authorLemmaCounts.size());
            long authorTotal = authorLemmaCounts.iterator().next().getCount(CumKind.CUM);
            long worksTotal = 0;
            for (Counter<Work,Lemma> counter : workLemmaCounts) {
                worksTotal += counter.getCount(CumKind.CUM);
            }
            Assert.assertEquals(worksTotal, authorTotal);
        }
    }
}
