/*
 * Writes an HTML debugging report for one search through printHeaderSections. It prints a table of
 * the criteria, then the query split into select, from and where columns, then the database's
 * explain output, then row-count and timing stats. The explain step runs the query again with an
 * "explain " prefix on a pooled connection of its own. The stats use the criteria's recorded time,
 * so the search should have set its start and end times first. The class only has static methods
 * and cannot be instantiated.
 */
package edu.melvatix.at.monk.model;

import edu.melvatix.at.monk.datastoreTestServlet.HTMLGen;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.HTMLSearchCriterion;
import edu.melvatix.at.utils.str.Formatters;
import edu.melvatix.at.utils.web.HTMLUtils;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.List;

//==============================================================================
//DebugUtils
//==============================================================================
/**
 * DebugUtils.
 *
 */
//==============================================================================

public class DebugUtils {

    /**
     * Prints search criteria.
     *
     * @param criteria	Search criteria.
     * @param out 	PrintWriter.
     */
    private static void printCriteria(final Collection<SearchCriterion> criteria,
                                      final PrintWriter out)
    {
        HTMLGen.printSubtitle(out, "Search Criteria");
        HTMLGen.startTable(out);
        for (SearchCriterion criterion : criteria) {
            // Empty criteria are left out. Every other criterion must be an HTMLSearchCriterion,
            // or the cast throws ClassCastException.
            if (criterion.isEmpty()) {
                continue;
            }
            HTMLSearchCriterion c = (HTMLSearchCriterion)criterion;
            String name = c.getCriterionName();
            String value = c.getCriterionValue();
            // Criteria whose value is null or empty print no row.
            if ((value != null) && (value.length() != 0)) {
                HTMLGen.printTableRow(out, name, value);
            }
        }
        HTMLGen.endTable(out);
    }

    /**
     * Prints MySQL query section.
     *
     * @param query           MySQL query
     * @param notes           Notes
     * @param out 			  PrintWriter
     */
    private static void printMySQLQuery(final String query,
                                        final List<String> notes,
                                        final PrintWriter out)
    {
        HTMLGen.printSubtitle(out, "MySQL Query");
        StringBuffer selectBuf = new StringBuffer();
        StringBuffer fromBuf = new StringBuffer();
        StringBuffer whereBuf = new StringBuffer();
        // The query is split on the first lowercase "from" and the first "where" after it. If
        // neither keyword is found, the whole query ends up in the select column.
        int i = query.indexOf("from");
        if (i < 0) {
            i = query.length();
        }
        String selectClause = query.substring(0, i);
        int j = query.indexOf("where", i);
        if (j < 0) {
            j = query.length();
        }
        String fromClause = query.substring(i, j);
        // A trailing " limit" clause is cut from the from and where parts. The k > 0 test leaves a
        // match at position 0 alone.
        int k = fromClause.indexOf(" limit");
        if (k > 0) {
            fromClause = fromClause.substring(0, k);
        }
        String whereClause = query.substring(j);
        k = whereClause.indexOf(" limit");
        if (k > 0) {
            whereClause = whereClause.substring(0, k);
        }
        // Skips the 7 characters of "select ". Each chunk runs up to and including its comma, so
        // "select a, b " gives the lines "a," and " b ".
        i = 7;
        int len = selectClause.length();
        while (i < len) {
            j = selectClause.indexOf(",", i);
            if (j < 0) {
                j = len;
            } else {
                j++;
            }
            selectBuf.append(HTMLUtils.escape(selectClause.substring(i, j)));
            selectBuf.append("<br>");
            i = j;
        }
        // Skips "from "; setting i = j + 1 also skips the one character after each comma.
        i = 5;
        len = fromClause.length();
        while (i < len) {
            j = fromClause.indexOf(",", i);
            if (j < 0) {
                j = len;
            } else {
                j++;
            }
            fromBuf.append(HTMLUtils.escape(fromClause.substring(i, j)));
            fromBuf.append("<br>");
            i = j + 1;
        }
        // Skips "where " and breaks after each "and", which stays at the end of its line; the next
        // line starts one character later.
        i = 6;
        len = whereClause.length();
        while (i < len) {
            j = whereClause.indexOf("and", i);
            if (j < 0) {
                j = len;
            } else {
                j += 3;
            }
            whereBuf.append(HTMLUtils.escape(whereClause.substring(i, j)));
            whereBuf.append("<br>");
            i = j + 1;
        }
        HTMLGen.startTable(out);
        HTMLGen.printTableHeader(out, "select", "from", "where");
        HTMLGen.printTableRowNoEscape(out,
            selectBuf.toString(),
            fromBuf.toString(),
            whereBuf.toString());
        HTMLGen.endTable(out);
        if ((notes != null) && (notes.size() > 0)) {
            out.println("<p>Notes:<br>");
            for (String note : notes) {
                out.println(HTMLUtils.escape(note) + "<br>");
            }
        }
    }

    /**
     * Runs "explain " plus the query and expects at least 10 columns, laid out in the header's
     * order. Cells are written without escaping, because some of them get <br> tags.
     */
    private static void printMySQLExplain(final String query,
                                          final PrintWriter out)
            throws ModelException
    {
        Connection c = null;
        Statement s = null;
        try {
            c = ConnectionPool.getConnection();
            s = c.createStatement();
            ResultSet r = s.executeQuery("explain " + query);
            HTMLGen.printSubtitle(out, "MySQL Explanation");
            HTMLGen.startTable(out);
            HTMLGen.printTableHeader(out, "id",
                                          "select_type",
                                          "table",
                                          "type",
                                          "possible_keys",
                                          "key",
                                          "key_len",
                                          "ref",
                                          "rows",
                                          "extra");
            // One array is reused for every row; each row overwrites all 10 slots before it is
            // printed.
            String[] vals = new String[10];
            while (r.next()) {
                for (int i = 0; i < 10; i++) {
                    String str = r.getString(i + 1);
                    // Column index 4 is possible_keys, whose comma-separated keys go on separate
                    // lines.
                    if ((i == 4) && (str != null)) {
                        str = str.replace(",", "<br>");
                    }
                    // Column index 8 is rows, shown with thousands separators.
                    if ((i == 8) && (str != null)) {
                        str = Formatters.formatWithCommas(Long.parseLong(str));
                    }
                    vals[i] = str;
                }
                HTMLGen.printTableRowNoEscape(out, vals);
            }
            HTMLGen.endTable(out);
        } catch (SQLException e) {
            throw new ModelException("Unable to get MySQL explanation", e);
        } finally {
            // The statement is closed and the connection returned even when the query fails.
            ConnectionPool.close(s);
            if (c != null) {
                ConnectionPool.releaseConnection(c);
            }
        }
    }

    private static void printStats(final long ct,
                                   final SearchCriteria criteria,
                                   final PrintWriter out)
    {
        // Rows per second equals 1000 * ct / time, so 5,000 rows in 250 ms gives 20,000. A zero
        // time leaves that cell blank.
        long time = criteria.getTime();
        String rowsPerSecond =
               (time == 0)? "" : Formatters.formatWithCommas(Math.round((1000.0 * ct) / time));
        HTMLGen.printSubtitle(out, "Stats");
        HTMLGen.startTable(out);
        HTMLGen.printTableRow(out, Formatters.formatWithCommas(ct),
                                   "Number of rows");
        HTMLGen.printTableRow(out, Formatters.formatWithCommas(time),
                                   "Milliseconds");
        HTMLGen.printTableRow(out, rowsPerSecond,
                                   "Number of rows per second");
        HTMLGen.endTable(out);
    }

    /**
     * Entry point. The caller passes in the number of rows the search produced. The query is read
     * once and used both for display and for the explain run, and the sections print in the order
     * called.
     */
    public static void printHeaderSections(final long ct,
                                           final SearchCriteria criteria,
                                           final PrintWriter out)
            throws ModelException
    {
        String query = criteria.getQuery();
        printCriteria(criteria.getCriteria(), out);
        printMySQLQuery(query, criteria.getNotes(), out);
        printMySQLExplain(query, out);
        printStats(ct, criteria, out);
    }

    /**
     * Throwing here also blocks creation by reflection, not just by normal calls.
     */
    private DebugUtils() {
        throw new UnsupportedOperationException();
    }

}
