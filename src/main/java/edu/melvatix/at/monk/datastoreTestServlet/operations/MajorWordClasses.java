package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.MajorWordClass;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * Gets and displays all major word classes.
 * Used in test servlet.
 */
public class MajorWordClasses extends Operation {

    @Override
    public void print(HttpServletRequest request, PrintWriter out) {
        printTitle(out, "Major Word Classes");
        Collection<MajorWordClass> majorWordClasses = MajorWordClass.getAll();
        // The total count is printed above the table; the table then lists every major word class
        // in the order getAll returns.
        out.println(majorWordClasses.size() + " major word classes");
        out.println("<p>");
        startTable(out);
        printTableHeader(out, "Tag");
        for (MajorWordClass majorWordClass : majorWordClasses) {
            printTableRow(out, majorWordClass.getTag());
        }
        endTable(out);
    }
}
