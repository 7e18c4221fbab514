/*
 * Rebuilds lemma counts from the words themselves and compares them with what Counter.find
 * returns. The first test tallies each word part's lemma into maps keyed by a [container, lemma]
 * list, for corpora, works, authors and work parts. Work parts are tallied both along the parent
 * chain and for the word's own part only. The second test filters all work-part counters in memory
 * with one predicate per count or frequency criterion, and expects Counter.find with that
 * criterion to return the same set. The shared word collection is loaded once, after
 * TestAll.initModel.
 */
package edu.melvatix.at.monk.model;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Checks the counts that Counter.find reads against the words themselves.
 */
public class TCountSearches extends TCriteria {

    /**
     * Filled once per class by initModel; countsAgreeWithWords only iterates it.
     */
    private static Collection<Word> words;

    @BeforeClass
    public static void initModel() throws ModelException {
        TestAll.initModel();
        // The expected counts are built from these words alone, so this empty-criteria search must
        // reach every word the counters count.
        words = Word.find(new SearchCriteria());
    }

    /**
     * Adds one to the count of each lemma of a word's parts in each container.
     */
    private static void count(Map<List<Object>, Long> counts, Collection<?> containers,
            Word word) {
        // Each word part adds one, so a word with two parts of the same lemma adds two to the same
        // key.
        for (Object container : containers) {
            for (WordPart wordPart : word.getWordParts()) {
                // A fresh list works as a key because List equality and hashing go element by
                // element, so equal [container, lemma] pairs hit the same entry.
                List<Object> key = new ArrayList<Object>();
                key.add(container);
                key.add(wordPart.getLemma());
                Long n = counts.get(key);
                // A missing key means the pair's first occurrence, which starts at 1.
                counts.put(key, n == null ? 1 : n + 1);
            }
        }
    }

    /**
     * The found counters hold exactly the given cumulative and non-cumulative counts.
     */
    private static <T extends Container & Comparable<? super T>> void check(Class<T> cls,
            Map<List<Object>, Long> cum, Map<List<Object>, Long> nonCum) throws Exception {
        Collection<Counter<T, Lemma>> counters =
            Counter.find(cls, Lemma.class, new SearchCriteria());
        // Equal sizes, together with the lookup below, make the counters' keys match the expected
        // keys one for one.
        assertEquals(cls.getSimpleName(), cum.size(), counters.size());
        for (Counter<T, Lemma> counter : counters) {
            List<Object> key = new ArrayList<Object>();
            key.add(counter.getContainer());
            key.add(counter.getFeature());
            Long n = nonCum.get(key);
            // A counter whose key was never tallied gets null here, and longValue throws, which
            // fails the test.
            assertEquals(cum.get(key).longValue(), counter.getCount(CumKind.CUM));
            // An absent key expects zero, so the empty maps passed for corpora and authors require
            // every non-cumulative count to be 0.
            assertEquals(n == null ? 0 : n.longValue(), counter.getCount(CumKind.NON_CUM));
        }
    }

    /**
     * Counts by corpus, work, work part and author agree with the words: cumulative counts take
     * in a part's descendants, non-cumulative ones only its own words, and corpora and authors
     * have no non-cumulative counts.
     */
    @Test
    public void countsAgreeWithWords() throws Exception {
        Map<List<Object>, Long> corpusCum = new HashMap<List<Object>, Long>();
        Map<List<Object>, Long> workCum = new HashMap<List<Object>, Long>();
        Map<List<Object>, Long> partCum = new HashMap<List<Object>, Long>();
        Map<List<Object>, Long> partNonCum = new HashMap<List<Object>, Long>();
        Map<List<Object>, Long> authorCum = new HashMap<List<Object>, Long>();
        for (Word word : words) {
            List<WorkPart> parts = new ArrayList<WorkPart>();
            // Walks from the word's own part up to the root. A word in C, under B, under A, gives
            // [C, B, A], so each ancestor's cumulative count takes in its descendants' words.
            for (WorkPart part = word.getWorkPart(); part != null; part = part.getParent()) {
                parts.add(part);
            }
            count(corpusCum, List.of(word.getCorpus()), word);
            count(workCum, List.of(word.getWork()), word);
            count(partCum, parts, word);
            count(partNonCum, List.of(word.getWorkPart()), word);
            // A word is counted once for each author of its work.
            count(authorCum, word.getWork().getAuthors(), word);
        }
        check(Corpus.class, corpusCum, new HashMap<List<Object>, Long>());
        // Works take their non-cumulative expectations from the part map, looked up by the
        // counter's container; a work with no entry there must count 0.
        check(Work.class, workCum, partNonCum);
        check(WorkPart.class, partCum, partNonCum);
        check(Author.class, authorCum, new HashMap<List<Object>, Long>());
    }

    /**
     * The count and frequency criteria keep exactly the counters in their range.
     */
    @Test
    public void countAndFreqCriteria() throws Exception {
        Collection<Counter<WorkPart, Lemma>> all =
            Counter.find(WorkPart.class, Lemma.class, new SearchCriteria());
        // Each criterion pairs with the predicate at the same index. The -1 leaves that end of the
        // range open: (2, -1) is matched by >= 2 and (-1, 100.0) by <= 100.0. The (1, 1) range is
        // matched by == 1, so both bounds are inclusive.
        SearchCriterion[] criteria = {
            new CountCumCriterion(2, -1), new CountNonCumCriterion(1, 1),
            new FreqCumCriterion(500.0, -1), new FreqNonCumCriterion(-1, 100.0),
        };
        List<Predicate<Counter<WorkPart, Lemma>>> inRange = List.of(
            c -> c.getCount(CumKind.CUM) >= 2,
            c -> c.getCount(CumKind.NON_CUM) == 1,
            c -> c.getFreq(CumKind.CUM) >= 500.0,
            c -> c.getFreq(CumKind.NON_CUM) <= 100.0);
        for (int i = 0; i < criteria.length; i++) {
            Set<Counter<WorkPart, Lemma>> expected = new HashSet<Counter<WorkPart, Lemma>>();
            for (Counter<WorkPart, Lemma> counter : all) {
                if (inRange.get(i).test(counter)) expected.add(counter);
            }
            // The expected set must be neither empty nor everything, so each criterion really
            // filters.
            assertTrue(expected.size() > 0 && expected.size() < all.size());
            // Comparing sets ignores order but depends on Counter's equals and hashCode.
            assertEquals(expected, new HashSet<Counter<WorkPart, Lemma>>(
                Counter.find(WorkPart.class, Lemma.class, criteria[i])));
        }
    }
}
