package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.Word;
import edu.melvatix.at.monk.model.WordPart;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * Gets and displays information about a particular word.
 * Used in test servlet.
 */
public class WordInfo extends Operation {

    @Override
    public void print(HttpServletRequest request, PrintWriter out)
        throws Exception {
        String tag = request.getParameter("tag");
        // A missing or empty tag would leave Word.get's tag criterion empty, and so match every
        // word; it counts as unknown instead.
        Word word = (tag == null || tag.length() == 0) ? null : Word.get(tag);
        // An unknown tag prints a single message and stops before any title is written.
        if (word == null) {
            out.println("<p>No word with tag: " + escape(tag));
            return;
        }
        printTitle(out, "Word: " + tag);
        out.println("<p>tag = " + escape(tag));
        out.println("<br>spelling = " + escape(word.getSpelling().getTag()));
        out.println("<br>corpus = " + formatCorpusTitle(word.getCorpus()));
        out.println("<br>work = " + formatWorkTitle(word.getWork()));
        out.println("<br>work part = " + formatWorkPartTitle(word.getWorkPart()));
        // The punctuation is wrapped in dollar signs, as in the word results, so empty or
        // space-only values stay visible.
        out.println("<br>punctuation before = $" + escape(word.getPuncBefore()) + "$");
        out.println("<br>punctuation after = $" + escape(word.getPuncAfter()) + "$");
        out.println("<br>line break = " + word.getLineBreak());
        out.println("<br>work ordinal = " + commas(word.getWorkOrdinal()));
        out.println("<br>colocation ordinal = " + commas(word.getColOrdinal()));
        out.println("<br>number of word parts = " + word.getNumWordParts());
        printSubtitle(out, "Word Parts");
        startTable(out);
        printTableHeader(out, "Lemma", "Pos");
        for (WordPart wordPart : word.getWordParts()) {
            printTableRowNoEscape(out, formatLemmaTag(wordPart.getLemma()),
                    formatPosTag(wordPart.getPos()));
        }
        endTable(out);
    }
}
