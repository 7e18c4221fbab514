package edu.melvatix.at.monk.model;

import java.util.Collection;
import java.util.List;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * JUnit test for Java object creation from database tables.
 */
public class TObjects {

    /**
     * Initialize the model prior to running this test.
     */
    
    @BeforeClass
    public static void initModel() throws ModelException {
        TestAll.initModel();
    }

    /**
     * Test objects of the Author class.
     *
     * Goal: Make sure all objects of a class can be obtained
     *       from the model, and that the values make sense.
     *
     * Approach: check all created Author objects.
     */

    @Test
    public void author() {
        Assert.assertNull(Author.get("bogus"));
        Assert.assertNull(Author.get(-1L));
        Collection<Author> authors = Author.getAll();
        Author prev = null;
        for (Author author : authors) {
            if (prev != null) {
                Assert.assertTrue(prev.compareTo(author) < 0);
            }
            prev = author;
            String tag = author.getTag();
            long id = author.getId();
            Assert.assertEquals(author, Author.get(tag));
            Assert.assertEquals(author, Author.get(id));
            Collection<Work> works = author.getWorks();
            Work prevWork = null;
            for (Work work : works) {
                if (prevWork != null) {
                    Assert.assertTrue(prevWork.compareTo(work) < 0);
                }
                prevWork = work;
                Assert.assertTrue(work.getAuthors().contains(author));
            }
        }
    }

    /**
     * Test objects of the Corpus class.
     *
     * Goal: Make sure all objects of a class can be obtained
     *       from the model, and that the values make sense.
     *
     * Approach: check all created Corpus objects.
     */
    
    @Test
    public void corpus() {
        Assert.assertNull(Corpus.get("bogus"));
        Assert.assertNull(Corpus.get(-1L));
        Collection<Corpus> corpora = Corpus.getAll();
        Corpus prev = null;
        for (Corpus corpus : corpora) {
            if (prev != null) {
                Assert.assertTrue(prev.compareTo(corpus) < 0);
            }
            prev = corpus;
            String tag = corpus.getTag();
            long id = corpus.getId();
            Assert.assertEquals(corpus, Corpus.get(tag));
            Assert.assertEquals(corpus, Corpus.get(id));
            Collection<Work> works = corpus.getWorks();
            Work prevWork = null;
            for (Work work : works) {
                if (prevWork != null) {
                    Assert.assertTrue(prevWork.compareTo(work) < 0);
                }
                prevWork = work;
                Assert.assertEquals(corpus, work.getCorpus());
            }
        }
    }

    /**
     * Test objects of the Pos class.
     *
     * Goal: Make sure all objects of a class can be obtained
     *       from the model, and that the values make sense.
     *
     * Approach: check all created Pos objects.
     */

    @Test
    public void pos() {
        Assert.assertNull(Pos.get("bogus"));
        Assert.assertNull(Pos.get(-1L));
        Collection<Pos> allPos = Pos.getAll();
        Pos prev = null;
        for (Pos pos : allPos) {
            if (prev != null) {
                Assert.assertTrue(prev.compareTo(pos) < 0);
            }
            prev = pos;
            String tag = pos.getTag();
            long id = pos.getId();
            Assert.assertEquals(pos, Pos.get(tag));
            Assert.assertEquals(pos, Pos.get(id));
            Assert.assertNotNull(pos.getWordClass());
        }
        Assert.assertTrue(SyntaxCategory.getAll().size() > 0);
        Assert.assertTrue(TenseCategory.getAll().size() > 0);
        Assert.assertTrue(MoodCategory.getAll().size() > 0);
        Assert.assertTrue(CaseCategory.getAll().size() > 0);
        Assert.assertTrue(PersonCategory.getAll().size() > 0);
        Assert.assertTrue(NumberCategory.getAll().size() > 0);
        Assert.assertTrue(DegreeCategory.getAll().size() > 0);
        Assert.assertTrue(NegativeCategory.getAll().size() > 0);
    }

    /**
     * Test objects of the WordClass class.
     *
     * Goal: Make sure all objects of a class can be obtained
     *       from the model, and that the values make sense.
     *
     * Approach: check all created WordClass objects.
     *
     * @throws ModelException if test fails.
     */

    @Test
    public void wordClass() throws ModelException {
        Assert.assertNull(WordClass.get("bogus"));
        Assert.assertNull(WordClass.get(-1L));
        Collection<WordClass> wordClasses = WordClass.getAll();
        WordClass prev = null;
        for (WordClass wordClass : wordClasses) {
            if (prev != null) {
                Assert.assertTrue(prev.compareTo(wordClass) < 0);
            }
            prev = wordClass;
            String tag = wordClass.getTag();
            long id = wordClass.getId();
            Assert.assertEquals(wordClass, WordClass.get(tag));
            Assert.assertEquals(wordClass, WordClass.get(id));
        }
        Assert.assertTrue(MajorWordClass.getAll().size() > 0);
    }

    /**
     * Test objects of the Lemma class.
     *
     * Goal: Make sure all objects of a class can be obtained
     *       from the model, and that the values make sense.
     *
     * Approach: check all created Lemma objects.
     *
     * @throws ModelException if test fails.
     */

    @Test
    public void lemma() throws ModelException {
        Assert.assertNull(Lemma.get("bogus"));
        Assert.assertNull(Lemma.get(-1L));
        Collection<Lemma> lemmas = Lemma.getAll();
        Lemma prev = null;
        for (Lemma lemma : lemmas) {
            if (prev != null) {
                Assert.assertTrue(prev.compareTo(lemma) < 0);
            }
            prev = lemma;
            String tag = lemma.getTag();
            long id = lemma.getId();
            Assert.assertEquals(lemma, Lemma.get(tag));
            Assert.assertEquals(lemma, Lemma.get(id));
            Assert.assertNotNull(lemma.getWordClass());
        }
    }

    /**
     * Test objects of the Work class.
     *
     * Goal: Make sure all objects of a class can be obtained
     *       from the model, and that the values make sense.
     *
     * Approach: check all created Work objects.
     */

    @Test
    public void work() {
        Assert.assertNull(Work.get("bogus"));
        Assert.assertNull(Work.get(-1L));
        Collection<Work> works = Work.getAll();
        Work prev = null;
        for (Work work : works) {
            if (prev != null) {
                Assert.assertTrue(prev.compareTo(work) < 0);
            }
            prev = work;
            String tag = work.getTag();
            long id = work.getId();
            Assert.assertEquals(work, Work.get(tag));
            Assert.assertEquals(work, Work.get(id));
            Assert.assertNull(work.getParent());
            Corpus corpus = work.getCorpus();
            Assert.assertTrue(corpus.getWorks().contains(work));
            Collection<Author> authors = work.getAuthors();
            Author prevAuthor = null;
            for (Author author : authors) {
                if (prevAuthor != null) {
                    Assert.assertTrue(prevAuthor.compareTo(author) < 0);
                }
                prevAuthor = author;
                Assert.assertTrue(author.getWorks().contains(work));
            }
        }
    }

    /**
     * Test objects of the WorkPart class.
     *
     * Goal: Make sure all objects of a class can be obtained
     *       from the model, and that the values make sense.
     *
     * Approach: check all created WorkPart objects.
     */

    @Test
    public void workPart() {
        Assert.assertNull(WorkPart.get("bogus"));
        Assert.assertNull(WorkPart.get(-1L));
        Collection<WorkPart> workParts = WorkPart.getAll();
        WorkPart prev = null;
        for (WorkPart workPart : workParts) {
            if (prev != null) {
                Assert.assertTrue(prev.compareTo(workPart) < 0);
            }
            prev = workPart;
            String tag = workPart.getTag();
            long id = workPart.getId();
            Assert.assertEquals(workPart, WorkPart.get(tag));
            Assert.assertEquals(workPart, WorkPart.get(id));
            List<WorkPart> children = workPart.getChildren();
            for (WorkPart child : children) {
                Assert.assertEquals(workPart, child.getParent());
                Assert.assertEquals(workPart.getWork(), child.getWork());
            }
        }
    }
}
