package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.Counter;
import edu.melvatix.at.monk.model.CumKind;
import edu.melvatix.at.monk.model.Lemma;
import edu.melvatix.at.monk.model.LemmaCriterion;
import edu.melvatix.at.monk.model.Work;
import edu.melvatix.at.monk.model.WorkPart;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

/**
 * Finds the work parts in which the lemmas clever, handsome and rich
 * all occur, with the count of each.
 * Used in test servlet.
 */
public class CleverHandsomeRich extends Operation {

    /**
     * The lemmas searched for, in the order of the table columns.
     */
    private static final String[] LEMMA_TAGS = {
        "clever (j)", "handsome (j)", "rich (j)"
    };

    @Override
    public void print(HttpServletRequest request, PrintWriter out) {
        printTitle(out, "Clever, Handsome and Rich");
        out.println("<p>Finds the work parts in which the lemmas "
                + escape(LEMMA_TAGS[0]) + ", " + escape(LEMMA_TAGS[1]) + " and "
                + escape(LEMMA_TAGS[2]) + " all occur.");
        startForm(out, "cleverHandomeRich");
        endForm(out);
    }

    @Override
    public void doit(HttpServletRequest request, PrintWriter out)
        throws Exception {
        // One count per lemma for each work part, in LEMMA_TAGS order. Non-cumulative counts
        // keep each occurrence with the part that holds the word, not with its ancestors.
        Map<WorkPart, long[]> map = new TreeMap<WorkPart, long[]>();
        for (int i = 0; i < LEMMA_TAGS.length; i++) {
            Collection<Counter<WorkPart, Lemma>> counters
                = Counter.find(WorkPart.class, Lemma.class,
                        new LemmaCriterion(LEMMA_TAGS[i]));
            for (Counter<WorkPart, Lemma> counter : counters) {
                long count = counter.getCount(CumKind.NON_CUM);
                if (count == 0) {
                    continue;
                }
                WorkPart workPart = counter.getContainer();
                long[] counts = map.get(workPart);
                if (counts == null) {
                    counts = new long[LEMMA_TAGS.length];
                    map.put(workPart, counts);
                }
                counts[i] = counts[i] + count;
            }
        }

        printTitle(out, "Clever, Handsome and Rich");
        printSubtitle(out, "Results");
        startTable(out);
        printTableHeader(out, "Corpus", "Work", "Work part",
                LEMMA_TAGS[0], LEMMA_TAGS[1], LEMMA_TAGS[2]);
        int numFound = 0;
        for (WorkPart workPart : map.keySet()) {
            long[] counts = map.get(workPart);
            // Only parts where all three lemmas occur are listed.
            if (counts[0] == 0 || counts[1] == 0 || counts[2] == 0) {
                continue;
            }
            Work work = workPart.getWork();
            printTableRowNoEscape(out,
                    formatCorpusTitle(work.getCorpus()),
                    formatWorkTitle(work),
                    formatWorkPartTitle(workPart),
                    commas(counts[0]), commas(counts[1]), commas(counts[2]));
            numFound++;
        }
        endTable(out);
        out.println("<p>" + numFound + " work part(s) found.");
    }
}
