package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.HTMLCriterionUtils;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkCriterionHTML;
import edu.melvatix.at.monk.model.Lemma;
import edu.melvatix.at.monk.model.Word;
import edu.melvatix.at.monk.model.WordPart;
import edu.melvatix.at.monk.model.WordWorkOrdinalCriterion;
import edu.melvatix.at.monk.model.Work;
import edu.melvatix.at.monk.model.WorkCriterion;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

/**
 * Counts the lemmas of the words in a span of a work, given as a range of
 * word work ordinals.
 * Used in test servlet.
 */
public class CountLemmasOverSpan extends Operation {

    /**
     * Mutable holder, so a lemma's total can grow in place without putting the map entry again.
     */
    private static class LemmaCount {
        private Lemma lemma;
        private long count;
    }

    @Override
    public void print(HttpServletRequest request, PrintWriter out) {
        printTitle(out, "Count Lemmas over a Span of Text");
        startForm(out, "countLemmasOverSpan");
        // The work menu's parameter is "work", the one WorkCriterionHTML itself reads.
        WorkCriterionHTML.printFormElement(out, false);
        out.println("<p>");
        // An empty field leaves that end of the span open.
        HTMLCriterionUtils.printRange(out, "Word ordinals", "start", "end");
        endForm(out);
    }

    @Override
    public void doit(HttpServletRequest request, PrintWriter out)
        throws Exception {
        String workTag = request.getParameter("work");
        Work work = Work.get(workTag);
        if (work == null) {
            out.println("<p>No work with tag: " + escape(workTag));
            return;
        }
        long start = HTMLCriterionUtils.parseLong(request, "start", "Illegal span start");
        long end = HTMLCriterionUtils.parseLong(request, "end", "Illegal span end");
        Collection<Word> words = Word.find(new WorkCriterion(work),
                new WordWorkOrdinalCriterion(start, end));

        // Every part of every word counts, so a word of two parts adds to two lemmas.
        Map<Lemma, LemmaCount> map = new TreeMap<Lemma, LemmaCount>();
        long numWordParts = 0;
        for (Word word : words) {
            for (WordPart wordPart : word.getWordParts()) {
                Lemma lemma = wordPart.getLemma();
                LemmaCount lemmaCount = map.get(lemma);
                if (lemmaCount == null) {
                    lemmaCount = new LemmaCount();
                    lemmaCount.lemma = lemma;
                    map.put(lemma, lemmaCount);
                }
                lemmaCount.count++;
                numWordParts++;
            }
        }

        // Highest count first; the TreeMap order of the lemmas breaks ties, since the sort is
        // stable.
        List<LemmaCount> lemmaCounts = new ArrayList<LemmaCount>(map.values());
        Collections.sort(lemmaCounts, new Comparator<LemmaCount>() {
            public int compare(LemmaCount c1, LemmaCount c2) {
                return Long.compare(c2.count, c1.count);
            }
        });

        printTitleNoEscape(out, "Lemma Counts in " + formatWorkTitle(work));
        out.println("<p>Word ordinals " + (start < 0 ? "start" : Long.toString(start))
                + " to " + (end < 0 ? "end" : Long.toString(end)) + ": "
                + commas(words.size()) + " words, " + commas(numWordParts) + " word parts, "
                + commas(lemmaCounts.size()) + " lemmas.");
        printSubtitle(out, "Results");
        startTable(out);
        printTableHeader(out, "Lemma", "Count");
        for (LemmaCount lemmaCount : lemmaCounts) {
            printTableRowNoEscape(out, formatLemmaTag(lemmaCount.lemma),
                    commas(lemmaCount.count));
        }
        endTable(out);
    }
}
