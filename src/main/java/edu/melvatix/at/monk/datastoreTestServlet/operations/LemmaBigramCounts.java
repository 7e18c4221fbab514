package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.HTMLCriterionUtils;
import edu.melvatix.at.monk.model.Lemma;
import edu.melvatix.at.monk.model.Word;
import edu.melvatix.at.monk.model.WorkPart;
import edu.melvatix.at.monk.model.WorkPartCriterion;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Counts how often each pair of lemmas occurs on consecutive words of a work part.
 * Used in test servlet.
 */
public class LemmaBigramCounts extends Operation {

    /**
     * A pair of lemmas and the number of times the second follows the first.
     */
    private static class Bigram {
        private Lemma first;
        private Lemma second;
        private long count;
    }

    @Override
    public void print(HttpServletRequest request, PrintWriter out) {
        printTitle(out, "Lemma Bigram Counts");
        startForm(out, "lemmaBigramCounts");
        HTMLCriterionUtils.printTextEl(out, "Work part (tag)", "tag");
        endForm(out);
    }

    @Override
    public void doit(HttpServletRequest request, PrintWriter out)
        throws Exception {
        String tag = request.getParameter("tag");
        WorkPart workPart = WorkPart.get(tag);
        // The check comes first, since an empty tag would not restrict the word search at all.
        if (workPart == null) {
            out.println("<p>No work part with tag: " + escape(tag));
            return;
        }
        Collection<Word> words = Word.find(new WorkPartCriterion(tag));
        // Work ordinal order is text order, so neighbours in the array are consecutive words.
        Word[] sortedWords = Word.sort(words, Word.SortOption.WORK_ORDINAL_ASCENDING);

        // Each word stands for the lemma of its first part. Keys are the two lemma tags, which
        // are unique, joined by a tab.
        Map<String, Bigram> map = new HashMap<String, Bigram>();
        Lemma previous = null;
        for (Word word : sortedWords) {
            Lemma lemma = word.getFirstLemma();
            if (previous != null && lemma != null) {
                String key = previous.getTag() + "\t" + lemma.getTag();
                Bigram bigram = map.get(key);
                if (bigram == null) {
                    bigram = new Bigram();
                    bigram.first = previous;
                    bigram.second = lemma;
                    map.put(key, bigram);
                }
                bigram.count++;
            }
            previous = lemma;
        }

        // Highest count first, then by the first lemma and the second.
        List<Bigram> bigrams = new ArrayList<Bigram>(map.values());
        Collections.sort(bigrams, new Comparator<Bigram>() {
            public int compare(Bigram b1, Bigram b2) {
                int k = Long.compare(b2.count, b1.count);
                if (k == 0) k = b1.first.compareTo(b2.first);
                if (k == 0) k = b1.second.compareTo(b2.second);
                return k;
            }
        });

        printTitleNoEscape(out, "Lemma Bigram Counts in " + formatWorkPartTitle(workPart));
        out.println("<p>" + commas(sortedWords.length) + " words, "
                + commas(bigrams.size()) + " distinct bigrams. Each word counts as the lemma of"
                + " its first part.");
        printSubtitle(out, "Results");
        startTable(out);
        printTableHeader(out, "First lemma", "Second lemma", "Count");
        for (Bigram bigram : bigrams) {
            printTableRowNoEscape(out, formatLemmaTag(bigram.first),
                    formatLemmaTag(bigram.second), commas(bigram.count));
        }
        endTable(out);
    }
}
