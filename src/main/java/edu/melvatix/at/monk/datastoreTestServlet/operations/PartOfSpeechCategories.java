/*
 * Renders a test-servlet page listing every tag of eight part of speech category types side by
 * side. print opens a one-row outer layout table. For each category type it then writes a cell
 * holding its own one-column table: a header naming the type, followed by one row per value from
 * that type's getAll(), in the order that collection yields them. The request is not read.
 */
package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.CaseCategory;
import edu.melvatix.at.monk.model.DegreeCategory;
import edu.melvatix.at.monk.model.MoodCategory;
import edu.melvatix.at.monk.model.NegativeCategory;
import edu.melvatix.at.monk.model.NumberCategory;
import edu.melvatix.at.monk.model.PersonCategory;
import edu.melvatix.at.monk.model.SyntaxCategory;
import edu.melvatix.at.monk.model.TenseCategory;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * Gets and displays part of speech categories.
 * Used in test servlet.
 */
public class PartOfSpeechCategories extends Operation {

    @Override
    public void print(HttpServletRequest request, PrintWriter out) {
        printTitle(out, "Part of Speech Categories");
        // Border 0 and padding 10 make the outer table a layout grid. Valign top aligns the eight
        // lists at their first row even when they differ in length.
        out.println("<table border=\"0\" cellpadding=\"10\">");
        out.println("<tr valign=\"top\">");

        out.println("<td>");
        startTable(out);
        printTableHeader(out, "Syntax");
        for (SyntaxCategory syntaxCategory : SyntaxCategory.getAll()) {
            // Each category contributes only its tag. The same start, header, loop and end pattern
            // repeats for the seven types below, so adding a category type means adding one more
            // cell block of this shape.
            printTableRow(out, syntaxCategory.getTag());
        }
        endTable(out);
        out.println("</td>");

        out.println("<td>");
        startTable(out);
        printTableHeader(out, "Tense");
        for (TenseCategory tenseCategory : TenseCategory.getAll()) {
            printTableRow(out, tenseCategory.getTag());
        }
        endTable(out);
        out.println("</td>");

        out.println("<td>");
        startTable(out);
        printTableHeader(out, "Mood");
        for (MoodCategory moodCategory : MoodCategory.getAll()) {
            printTableRow(out, moodCategory.getTag());
        }
        endTable(out);
        out.println("</td>");

        out.println("<td>");
        startTable(out);
        printTableHeader(out, "Case");
        for (CaseCategory caseCategory : CaseCategory.getAll()) {
            printTableRow(out, caseCategory.getTag());
        }
        endTable(out);
        out.println("</td>");

        out.println("<td>");
        startTable(out);
        printTableHeader(out, "Person");
        for (PersonCategory personCategory : PersonCategory.getAll()) {
            printTableRow(out, personCategory.getTag());
        }
        endTable(out);
        out.println("</td>");

        out.println("<td>");
        startTable(out);
        printTableHeader(out, "Number");
        for (NumberCategory numberCategory : NumberCategory.getAll()) {
            printTableRow(out, numberCategory.getTag());
        }
        endTable(out);
        out.println("</td>");

        out.println("<td>");
        startTable(out);
        printTableHeader(out, "Degree");
        for (DegreeCategory degreeCategory : DegreeCategory.getAll()) {
            printTableRow(out, degreeCategory.getTag());
        }
        endTable(out);
        out.println("</td>");

        out.println("<td>");
        startTable(out);
        printTableHeader(out, "Negative");
        for (NegativeCategory negativeCategory : NegativeCategory.getAll()) {
            printTableRow(out, negativeCategory.getTag());
        }
        endTable(out);
        out.println("</td>");

        // These close the row and table opened at the top. Each cell block above must end its
        // inner table and close its cell first for the nesting to stay valid.
        out.println("</tr>");
        out.println("</table>");
    }
}
