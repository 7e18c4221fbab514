package edu.melvatix.at.utils.db.mysql;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;

/**
 * Writes the rows of a table to a file in the text format that MySQL's
 * <code>LOAD DATA INFILE</code> reads by default: columns separated by a
 * tab, one row per line, <code>\N</code> for NULL, and backslash escapes
 * for backslash, tab, newline and carriage return inside a value.
 */

public class TableExporterImporter {

    /** The file being written. */
    private PrintWriter out;

    /** The file path, for error messages. */
    private String path;

    /** True until the first column of the current row is written. */
    private boolean rowStart = true;

    /**
     * Opens the file for writing.
     *
     * @param connection the connection of the table's database; the file is
     *        written without it, so it may be null.
     * @param tableName name of the table the rows belong to; may be null.
     * @param path path of the file to write.
     * @param append true to add rows to an existing file, false to replace it.
     * @throws IOException if the file cannot be opened.
     */
    public TableExporterImporter(Connection connection, String tableName,
            String path, boolean append) throws IOException {
        this.path = path;
        out = new PrintWriter(new OutputStreamWriter(
            new FileOutputStream(path, append), "utf-8"));
    }

    /**
     * Writes one column.
     *
     * @param value the column value, already in its text form.
     */
    private void column(String value) {
        if (!rowStart) out.print('\t');
        rowStart = false;
        out.print(value);
    }

    /**
     * Writes a numeric column.
     *
     * @param value the value.
     */
    public void print(long value) {
        column(Long.toString(value));
    }

    /**
     * Writes a string column; null is written as NULL.
     *
     * @param value the value, or null.
     */
    public void print(String value) {
        if (value == null) {
            printNull();
            return;
        }
        StringBuilder buf = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
            case '\\': buf.append("\\\\"); break;
            case '\t': buf.append("\\t"); break;
            case '\n': buf.append("\\n"); break;
            case '\r': buf.append("\\r"); break;
            default: buf.append(c);
            }
        }
        column(buf.toString());
    }

    /**
     * Writes a NULL column.
     */
    public void printNull() {
        column("\\N");
    }

    /**
     * Ends the current row.
     */
    public void println() {
        out.print('\n');
        rowStart = true;
    }

    /**
     * Closes the file.
     *
     * @throws IOException if any write to the file failed.
     */
    public void close() throws IOException {
        out.close();
        if (out.checkError()) throw new IOException("Unable to write " + path);
    }
}
