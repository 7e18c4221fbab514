/*
 * Computes spelling counts over a user-chosen set of parts of one work, in two form steps. print
 * first shows a work selector with a submit button named form2. When that comes back, form2 is
 * present and print instead lists the chosen work's parts. doit then sums each spelling's
 * non-cumulative count across the selected parts in a sorted map. It divides each sum by the
 * parts' total word count and prints one row per distinct spelling.
 */
package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkPartSetCriterionHTML;
import edu.melvatix.at.monk.model.Counter;
import edu.melvatix.at.monk.model.CumKind;
import edu.melvatix.at.monk.model.DebugUtils;
import edu.melvatix.at.monk.model.SearchCriteria;
import edu.melvatix.at.monk.model.Spelling;
import edu.melvatix.at.monk.model.Work;
import edu.melvatix.at.monk.model.WorkPart;
import edu.melvatix.at.monk.model.WorkPartCriterion;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

/**
 * Computes spelling counts for a set of work parts.
 * Used in test servlet.
 */
public class UserWorkPartSetSpellingCounts extends Operation {

    /**
     * Mutable holder, so a running total is updated in place after one map lookup instead of
     * putting a new value each time.
     */
    private static class SpellingCount {
        private long count;
    }

    @Override
    public void print(HttpServletRequest request, PrintWriter out) {
        String form2 = request.getParameter("form2");
        // The absence of form2 marks the first step. The second step is reached through this same
        // form's submit button, which posts back to the same operation name.
        if (form2 == null) {
            printTitle(out, "User Work Part Set Spelling Counts");
            printSubtitle(out, "Select a work");
            startForm(out, "userWorkPartSetSpellingCounts");
            WorkCriterionHTML.printFormElement(out, false);
            printSubtitle(out, "Continue");
            out.println("<blockquote>");
            out.println("<p><input type=\"submit\" "
                    + "name=\"form2\" value=\"submit\"></p>");
            out.println("</blockquote>");
            out.println("</form>");
        } else {
            String workTag = request.getParameter("work");
            Work work = Work.get(workTag);
            printTitle(out, "User Work Part Set Spelling Counts");
            printSubtitle(out, "Select work parts");
            startForm(out, "userWorkPartSetSpellingCounts");
            // Carries the chosen work forward into the part-selection form. String.valueOf turns a
            // missing work parameter into the text null rather than passing null to escape.
            out.println("<input type=\"hidden\" name=\"workTag\" "
                    + "value=\"" + escape(String.valueOf(workTag)) + "\">");
            WorkPartSetCriterionHTML.printFormElement(out, work);
            endForm(out);
        }
    }

    @Override
    public void doit(HttpServletRequest request, PrintWriter out)
        throws Exception {
        String[] workPartTags = request.getParameterValues("workPartTag");
        // Without at least one workPartTag there is nothing to count, so the page stops here with
        // a message.
        if ((workPartTags == null) || (workPartTags.length == 0)) {
            out.println("No work parts selected.");
            return;
        }
        WorkPartCriterion workPartSetCriterion
            = new WorkPartSetCriterionHTML(request);
        SearchCriteria workPartSetCriteria
            = new SearchCriteria(workPartSetCriterion);
        Collection<Counter<WorkPart, Spelling>> spellingCounts
            = Counter.find(WorkPart.class, Spelling.class,
                    workPartSetCriteria);

        // A TreeMap keeps the rows ordered by Spelling's natural ordering and merges repeats. A
        // spelling counted 40 times in one part and 60 in another ends with a count of 100.
        Map<Spelling, SpellingCount> map
            = new TreeMap<Spelling, SpellingCount>();
        for (Counter<WorkPart, Spelling> counter : spellingCounts) {
            Spelling spelling = counter.getFeature();
            long count = counter.getCount(CumKind.NON_CUM);
            SpellingCount spellingCount = map.get(spelling);
            if (spellingCount == null) {
                spellingCount = new SpellingCount();
                map.put(spelling, spellingCount);
            }
            spellingCount.count = spellingCount.count + count;
        }

        long numWordsInSet = 0;
        for (WorkPart workPart : workPartSetCriterion.getWorkParts()) {
            numWordsInSet = numWordsInSet + workPart.getNumWords(CumKind.NON_CUM);
        }

        printTitle(out, "User Work Part Set Spelling Counts");
        // The size passed is the number of part–spelling counters. This can exceed the number of
        // rows printed once the same spelling is merged across parts.
        DebugUtils.printHeaderSections(spellingCounts.size(),
                workPartSetCriteria, out);
        printSubtitle(out, "Results");
        out.println("<blockquote>");
        startTable(out);
        printTableHeader(out,
                "Spelling",
                "Count Non-Cum",
                "Freq Non-Cum");
        for (Spelling spelling : map.keySet()) {
            String spellingTag = escape(spelling.getTag());
            long count = map.get(spelling).count;
            // Frequency is per 10,000 words of the set: a count of 25 over 50,000 words gives 5.0.
            // The 10000.0 literal makes the arithmetic double rather than long.
            double freq = (count * 10000.0) / numWordsInSet;
            printTableRowNoEscape(out, spellingTag, commas(count), formatFreq(freq));
        }
        endTable(out);
        out.println("</blockquote>");
    }
}
