/*
 * Renders a table of every part of speech with its word class and the tags of its eight
 * grammatical categories. print fetches the full collection once, prints its size, then writes one
 * row per entry. getCatTag turns an absent category into an empty cell.
 */
package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.Pos;
import edu.melvatix.at.monk.model.TaggedObject;
import edu.melvatix.at.monk.model.WordClass;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * Gets and displays parts of speech data. Used in test servlet.
 */
public class PartsOfSpeech extends Operation {

    /**
     * Returns an empty string for a null category, so a part of speech lacking, say, a tense still
     * yields a ten-cell row aligned with the header.
     */
    private String getCatTag(TaggedObject obj) {
        return (obj == null) ? "" : obj.getTag();
    }

    @Override
    public void print(HttpServletRequest request, PrintWriter out) {
        printTitle(out, "Parts of Speech");
        Collection<Pos> allPos = Pos.getAll();
        out.println(allPos.size() + " parts of speech");
        out.println("<p>");
        startTable(out);
        printTableHeader(out, "Tag", "Word class", "Syntax", "Tense", "Mood",
                "Case", "Person", "Number", "Degree", "Negative");
        for (Pos pos : allPos) {
            String tag = pos.getTag();
            WordClass wordClass = pos.getWordClass();
            String wordClassTag = formatWordClassTag(wordClass);
            String syntax = getCatTag(pos.getSyntaxCategory());
            String tense = getCatTag(pos.getTenseCategory());
            String mood = getCatTag(pos.getMoodCategory());
            String xcase = getCatTag(pos.getCaseCategory());
            String person = getCatTag(pos.getPersonCategory());
            String number = getCatTag(pos.getNumberCategory());
            String degree = getCatTag(pos.getDegreeCategory());
            String negative = getCatTag(pos.getNegativeCategory());
            // The row is written without escaping, so the word class text appears exactly as
            // formatWordClassTag builds it, and the other cells are the tags as they stand.
            printTableRowNoEscape(out, tag, wordClassTag, syntax, tense, mood,
                    xcase, person, number, degree, negative);
        }
        endTable(out);
    }
}
