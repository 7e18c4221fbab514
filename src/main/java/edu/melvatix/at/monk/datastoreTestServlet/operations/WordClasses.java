/*
 * Lists every word class in a three-column table of tag, description and major word class tag,
 * preceded by the number of classes. The collection is fetched once and used for both the count
 * and the rows.
 */
package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.WordClass;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * Gets and displays all word classes.
 * Used in test servlet.
 */
public class WordClasses extends Operation {

    @Override
    public void print(HttpServletRequest request, PrintWriter out) {
        printTitle(out, "Word Classes");
        Collection<WordClass> wordClasses = WordClass.getAll();
        out.println(wordClasses.size() + " word classes");
        out.println("<p>");
        startTable(out);
        printTableHeader(out, "Tag",
                "Description",
                "Major word class");
        for (WordClass wordClass : wordClasses) {
            String tag = wordClass.getTag();
            String description = wordClass.getDescription();
            String majorWordClassTag
                = wordClass.getMajorWordClass().getTag();
            // Writes one row per class, in the order WordClass.getAll returns them.
            printTableRow(out, tag, description, majorWordClassTag);
        }
        endTable(out);
    }
}
