/*
 * Lists an author's most frequent lemmas, optionally limited to one major word class. print shows
 * a form with author and word class selectors. doit turns the submitted values into two criteria
 * and fetches one author–lemma counter per match. It sorts them by cumulative count, descending,
 * and prints at most the top 100 as a ranked table.
 */
package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.AuthorCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.MajorWordClassCriterionHTML;
import edu.melvatix.at.monk.model.Author;
import edu.melvatix.at.monk.model.Counter;
import edu.melvatix.at.monk.model.CumKind;
import edu.melvatix.at.monk.model.DebugUtils;
import edu.melvatix.at.monk.model.Lemma;
import edu.melvatix.at.monk.model.SearchCriteria;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * Gets and displays most frequent lemma tags in works by author.
 * Used in test servlet.
 */
public class TopLemmasForAuthor extends Operation {

    @Override
    public void print(HttpServletRequest request, PrintWriter out) {
        printTitle(out, "Find the Top Lemmas for an Author");
        startForm(out, "topLemmasForAuthor");
        AuthorCriterionHTML.printFormElement(out, false);
        out.println("<p>");
        MajorWordClassCriterionHTML.printFormElement(out);
        endForm(out);
    }

    @Override
    public void doit(HttpServletRequest request, PrintWriter out)
        throws Exception {
        AuthorCriterionHTML authorCriterion = new AuthorCriterionHTML(request);
        MajorWordClassCriterionHTML majorWordClassCriterion
            = new MajorWordClassCriterionHTML(request);
        SearchCriteria criteria = new SearchCriteria(authorCriterion,
                majorWordClassCriterion);
        Collection<Counter<Author, Lemma>> counters
            = Counter.find(Author.class, Lemma.class, criteria);
        Counter<Author, Lemma>[] sortedCounters
            = Counter.sort(counters,
                    Counter.SortOption.COUNT_CUM_DESCENDING);
        Author author = authorCriterion.getAuthor();
        // Caps the table at 100 rows: 37 matching counters show 37 rows, while 500 show the first
        // 100.
        int n = Math.min(100, sortedCounters.length);
        String label = majorWordClassCriterion.getCriterionValue();
        // An empty criterion value falls back to the generic word lemma. The label is made plural
        // by appending s, so a value of noun gives a title like Top 100 nouns used by.
        if (label.length() == 0) {
            label = "lemma";
        }
        printTitleNoEscape(out,
                "Top " + n + " " + escape(label) + "s used by "
                + formatAuthorName(author));
        // The header reports the total number of counters, not just the n rows shown below.
        DebugUtils.printHeaderSections(sortedCounters.length,
                criteria, out);
        printSubtitle(out, "Results");
        startTable(out);
        printTableHeader(out, "Rank", "Lemma", "Count", "Freq");
        for (int i = 0; i < n; i++) {
            Counter<Author, Lemma> counter = sortedCounters[i];
            // Rank is the 1-based position in the descending sort, so row i shows the counter with
            // the (i+1)th largest cumulative count.
            printTableRowNoEscape(out,
                    Integer.toString(i + 1),
                    formatLemmaTag(counter.getFeature()),
                    commas(counter.getCount(CumKind.CUM)),
                    formatFreq(counter.getFreq(CumKind.CUM)));
        }
        endTable(out);
    }
}
