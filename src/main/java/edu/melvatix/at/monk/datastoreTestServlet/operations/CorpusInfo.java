/*
 * Prints an HTML page for the corpus named by the "tag" request parameter, using output helpers
 * inherited from Operation. The page gives the corpus's tag, title and counts, then numbered lists
 * of its works and authors.
 */
package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.Author;
import edu.melvatix.at.monk.model.Corpus;
import edu.melvatix.at.monk.model.Work;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * Gets and displays information about a particular corpus.
 * Used in test servlet.
 */
public class CorpusInfo extends Operation {

    @Override
    public void print(HttpServletRequest request, PrintWriter out) {
        String tag = request.getParameter("tag");
        Corpus corpus = Corpus.get(tag);
        // An unknown tag prints a single message and stops before any title is written.
        if (corpus == null) {
            out.println("<p>No corpus with tag: " + escape(tag));
            return;
        }
        printTitle(out, "Corpus: " + corpus.getTitle());
        out.println("<p>tag = " + escape(tag));
        out.println("<br>title = " + escape(corpus.getTitle()));
        // The counts are formatted by commas, while the tag and title are passed through escape.
        out.println("<br>number of works = " + commas(corpus.getNumWorks()));
        out.println("<br>number of authors = " + commas(corpus.getNumAuthors()));
        out.println("<br>number of words = " + commas(corpus.getNumWords()));
        out.println("<br>number of word parts = " + commas(corpus.getNumWordParts()));
        printSubtitle(out, "Works");
        startOrderedList(out);
        // Works appear in the order getWorks returns them, with no sorting here.
        for (Work work : corpus.getWorks()) {
            printListItemNoEscape(out, formatWork(work));
        }
        endOrderedList(out);
        printSubtitle(out, "Authors");
        startOrderedList(out);
        // Each author's entry comes from formatAuthor and is printed without further escaping.
        for (Author author : corpus.getAuthors()) {
            printListItemNoEscape(out, formatAuthor(author));
        }
        endOrderedList(out);
    }
}
