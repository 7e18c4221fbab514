package edu.melvatix.at.monk.datastoreTestServlet;

import edu.melvatix.at.monk.model.Author;
import edu.melvatix.at.monk.model.Corpus;
import edu.melvatix.at.monk.model.Lemma;
import edu.melvatix.at.monk.model.Pos;
import edu.melvatix.at.monk.model.TaggedObject;
import edu.melvatix.at.monk.model.Word;
import edu.melvatix.at.monk.model.WordClass;
import edu.melvatix.at.monk.model.Work;
import edu.melvatix.at.monk.model.WorkPart;
import edu.melvatix.at.utils.str.Formatters;
import edu.melvatix.at.utils.web.HTMLUtils;

import java.io.PrintWriter;
import java.util.Locale;

/**
 * HTML generation helpers shared by the servlet, its operations and the model's debug output.
 * Every helper is static, so it can be called qualified from anywhere or unqualified from a
 * subclass.
 */
public class HTMLGen {

    /**
     * Only subclasses are created; everything else calls the static helpers.
     */
    protected HTMLGen() {
    }

    /*===========================================================
     *  Titles
     */

    /**
     * Prints a page title; the text is escaped.
     */
    public static void printTitle(PrintWriter out, String title) {
        printTitleNoEscape(out, escape(title));
    }

    /**
     * Prints a page title whose text is already HTML, such as one holding a link.
     */
    public static void printTitleNoEscape(PrintWriter out, String title) {
        out.println("<h2>" + title + "</h2>");
    }

    /**
     * Prints a section title; the text is escaped.
     */
    public static void printSubtitle(PrintWriter out, String subtitle) {
        out.println("<h3>" + escape(subtitle) + "</h3>");
    }

    /**
     * Prints a title for a part of a section; the text is escaped.
     */
    public static void printSubSubtitle(PrintWriter out, String subtitle) {
        out.println("<h4>" + escape(subtitle) + "</h4>");
    }

    /*===========================================================
     *  Tables
     */

    /**
     * Opens a bordered table. It must be closed with endTable.
     */
    public static void startTable(PrintWriter out) {
        out.println("<table border=\"1\" cellpadding=\"4\">");
    }

    /**
     * Closes a table, whether startTable or a literal tag opened it.
     */
    public static void endTable(PrintWriter out) {
        out.println("</table>");
    }

    /**
     * Prints a header row with one escaped cell per heading.
     */
    public static void printTableHeader(PrintWriter out, String... headings) {
        String[] cells = new String[headings.length];
        for (int i = 0; i < headings.length; i++) {
            cells[i] = escape(headings[i]);
        }
        printTableHeaderNoEscape(out, cells);
    }

    /**
     * Prints a header row whose cells are already HTML, such as headings split with br tags.
     */
    public static void printTableHeaderNoEscape(PrintWriter out, String... headings) {
        printRow(out, "<th>", "</th>", headings);
    }

    /**
     * Prints a data row with one escaped cell per value.
     */
    public static void printTableRow(PrintWriter out, String... values) {
        String[] cells = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            cells[i] = escape(values[i]);
        }
        printTableRowNoEscape(out, cells);
    }

    /**
     * Prints a data row whose cells are already HTML, such as links from the format helpers.
     */
    public static void printTableRowNoEscape(PrintWriter out, String... values) {
        printRow(out, "<td>", "</td>", values);
    }

    /**
     * Like printTableRowNoEscape, with every cell centered.
     */
    public static void printTableRowNoEscapeCentered(PrintWriter out, String... values) {
        printRow(out, "<td align=\"center\">", "</td>", values);
    }

    /**
     * Writes one table row, each cell wrapped in the given start and end tags.
     */
    private static void printRow(PrintWriter out, String start, String end, String[] cells) {
        out.println("<tr>");
        for (String cell : cells) {
            out.println(start + cell + end);
        }
        out.println("</tr>");
    }

    /*===========================================================
     *  Ordered lists
     */

    /**
     * Opens an ordered list. It must be closed with endOrderedList.
     */
    public static void startOrderedList(PrintWriter out) {
        out.println("<ol>");
    }

    public static void endOrderedList(PrintWriter out) {
        out.println("</ol>");
    }

    /**
     * Opens a list item, so that a nested list can go inside it before endListItem.
     */
    public static void startListItem(PrintWriter out) {
        out.println("<li>");
    }

    public static void endListItem(PrintWriter out) {
        out.println("</li>");
    }

    /**
     * Prints a whole list item whose text is already HTML.
     */
    public static void printListItemNoEscape(PrintWriter out, String item) {
        out.println("<li>" + item + "</li>");
    }

    /*===========================================================
     *  Text formatting
     */

    /**
     * Escapes HTML special characters; null gives an empty string.
     */
    public static String escape(String str) {
        return HTMLUtils.escape(str);
    }

    /**
     * Formats a count with thousands separators, so 1234 gives "1,234".
     */
    public static String commas(long n) {
        return Formatters.formatWithCommas(n);
    }

    /**
     * Formats a frequency with two decimals, so 2.5 gives "2.50".
     */
    public static String formatFreq(double freq) {
        return String.format(Locale.US, "%.2f", freq);
    }

    /**
     * Gives the escaped tag of an object, or an empty string for null, for objects that have no
     * info page of their own, such as part of speech categories.
     */
    public static String formatTag(TaggedObject obj) {
        return (obj == null) ? "" : escape(obj.getTag());
    }

    /**
     * Formats the publication years of a work: "1813", "1813-1815", or an empty string when both
     * are unknown (-1). A single known year is shown alone.
     */
    public static String formatPubDate(Work work) {
        int start = work.getPubDateStart();
        int end = work.getPubDateEnd();
        if (start == -1) {
            return (end == -1) ? "" : Integer.toString(end);
        }
        if (end == -1 || end == start) {
            return Integer.toString(start);
        }
        return start + "-" + end;
    }

    /*===========================================================
     *  Links to the info pages
     *
     *  Each helper gives a relative link to the object's info page, with the tag passed through
     *  URLHack.encode and the visible text escaped. A null object gives an empty string.
     */

    /**
     * Builds the link; the URLHack encoding holds only digits, dashes and letters, so the tag
     * needs no further URL escaping.
     */
    private static String formatLink(String op, String tag, String text) {
        return "<a href=\"?op=" + op + "&tag=" + URLHack.encode(tag) + "\">"
            + escape(text) + "</a>";
    }

    public static String formatCorpusTitle(Corpus corpus) {
        if (corpus == null) return "";
        return formatLink("corpusInfo", corpus.getTag(), corpus.getTitle());
    }

    public static String formatCorpusTag(Corpus corpus) {
        if (corpus == null) return "";
        return formatLink("corpusInfo", corpus.getTag(), corpus.getTag());
    }

    public static String formatWorkTitle(Work work) {
        if (work == null) return "";
        return formatLink("workInfo", work.getTag(), work.getTitle());
    }

    public static String formatWorkTag(Work work) {
        if (work == null) return "";
        return formatLink("workInfo", work.getTag(), work.getTag());
    }

    /**
     * The work's title link followed by its publication years, if known, as in a table of
     * contents: "Emma (1815)".
     */
    public static String formatWork(Work work) {
        if (work == null) return "";
        String pubDate = formatPubDate(work);
        return formatWorkTitle(work)
            + (pubDate.length() == 0 ? "" : " (" + pubDate + ")");
    }

    public static String formatWorkPartTitle(WorkPart workPart) {
        if (workPart == null) return "";
        return formatLink("workPartInfo", workPart.getTag(), workPart.getTitle());
    }

    public static String formatWorkPartTag(WorkPart workPart) {
        if (workPart == null) return "";
        return formatLink("workPartInfo", workPart.getTag(), workPart.getTag());
    }

    public static String formatAuthorName(Author author) {
        if (author == null) return "";
        return formatLink("authorInfo", author.getTag(), author.getName());
    }

    /**
     * The author's name link followed by the years of birth and death, "?" for an unknown one,
     * as in a table of contents: "Jane Austen (1775-1817)". Both unknown gives the name alone.
     */
    public static String formatAuthor(Author author) {
        if (author == null) return "";
        int birthYear = author.getBirthYear();
        int deathYear = author.getDeathYear();
        if (birthYear == -1 && deathYear == -1) {
            return formatAuthorName(author);
        }
        return formatAuthorName(author) + " ("
            + (birthYear == -1 ? "?" : Integer.toString(birthYear)) + "-"
            + (deathYear == -1 ? "?" : Integer.toString(deathYear)) + ")";
    }

    public static String formatLemmaTag(Lemma lemma) {
        if (lemma == null) return "";
        return formatLink("lemmaInfo", lemma.getTag(), lemma.getTag());
    }

    public static String formatPosTag(Pos pos) {
        if (pos == null) return "";
        return formatLink("posInfo", pos.getTag(), pos.getTag());
    }

    public static String formatWordClassTag(WordClass wordClass) {
        if (wordClass == null) return "";
        return formatLink("wordClassInfo", wordClass.getTag(), wordClass.getTag());
    }

    public static String formatWordTag(Word word) {
        if (word == null) return "";
        return formatLink("wordInfo", word.getTag(), word.getTag());
    }
}
