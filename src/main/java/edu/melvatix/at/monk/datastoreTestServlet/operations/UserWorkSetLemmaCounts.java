/*
 * Computes lemma counts over a user-chosen set of works. print shows a multi-work selector, and
 * doit builds a work-set criterion from the submitted request. doit fetches one work–lemma counter
 * per match and sums each lemma's cumulative count across works in a sorted map. It prints the
 * counts and rates per 10,000 against the works' total cumulative word-part count.
 */
package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkSetCriterionHTML;
import edu.melvatix.at.monk.model.Counter;
import edu.melvatix.at.monk.model.CumKind;
import edu.melvatix.at.monk.model.DebugUtils;
import edu.melvatix.at.monk.model.Lemma;
import edu.melvatix.at.monk.model.SearchCriteria;
import edu.melvatix.at.monk.model.Work;
import edu.melvatix.at.monk.model.WorkCriterion;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

/**
 * Computes lemma counts for a set of works.
 * Used in test servlet.
 */
public class UserWorkSetLemmaCounts extends Operation {

    /**
     * Mutable running total, so each merge is one lookup and an in-place add.
     */
    private static class LemmaCount {
        private long count;
    }

    @Override
    public void print(HttpServletRequest request, PrintWriter out) {
        printTitle(out, "User Work Set Lemma Counts");
        startForm(out, "userWorkSetLemmaCounts");
        printSubtitle(out, "Select a set of works:");
        out.println("<blockquote>");
        WorkSetCriterionHTML.printFormElement(out);
        out.println("</blockquote>");
        endForm(out);
    }

    @Override
    public void doit(HttpServletRequest request, PrintWriter out)
        throws Exception {
        String[] workTags = request.getParameterValues("workTag");
        // No workTag values means nothing was selected, so the page ends here with a message.
        if ((workTags == null) || (workTags.length == 0)) {
            out.println("No works selected.");
            return;
        }
        WorkCriterion workSetCriterion = new WorkSetCriterionHTML(request);
        SearchCriteria workSetCriteria = new SearchCriteria(workSetCriterion);
        Collection<Counter<Work, Lemma>> lemmaCounts
            = Counter.find(Work.class, Lemma.class, workSetCriteria);

        // Keyed by lemma in natural order. A lemma with cumulative counts of 12 and 8 in two works
        // ends at 20 and appears once.
        Map<Lemma, LemmaCount> map = new TreeMap<Lemma, LemmaCount>();
        for (Counter<Work, Lemma> counter : lemmaCounts) {
            Lemma lemma = counter.getFeature();
            long count = counter.getCount(CumKind.CUM);
            LemmaCount lemmaCount = map.get(lemma);
            if (lemmaCount == null) {
                lemmaCount = new LemmaCount();
                map.put(lemma, lemmaCount);
            }
            lemmaCount.count = lemmaCount.count + count;
        }

        // The denominator is the sum of each selected work's cumulative word-part count, which
        // matches the cumulative lemma counts gathered above.
        long numWordPartsInSet = 0;
        for (Work work : workSetCriterion.getWorks()) {
            numWordPartsInSet = numWordPartsInSet + work.getNumWordParts(CumKind.CUM);
        }

        printTitle(out, "User Work Set Lemma Counts");
        DebugUtils.printHeaderSections(lemmaCounts.size(), workSetCriteria, out);
        printSubtitle(out, "Results");
        out.println("<blockquote>");
        startTable(out);
        printTableHeader(out, "Lemma", "Count", "Freq");
        for (Lemma lemma : map.keySet()) {
            String lemmaTag = formatLemmaTag(lemma);
            long count = map.get(lemma).count;
            // Rate per 10,000 word parts: a count of 30 over 120,000 gives 2.5.
            double freq = (count * 10000.0) / numWordPartsInSet;
            printTableRowNoEscape(out, lemmaTag, commas(count), formatFreq(freq));
        }
        endTable(out);
        out.println("</blockquote>");
    }
}
