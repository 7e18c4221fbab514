/*
 * Loads the same properties file that ImportHTML is given, so it reads the same input directory
 * and database as the import. After one run, each .html file's text must be stored under its tag
 * and the table must hold exactly one row per file. A second run must leave that row count
 * unchanged.
 */
package edu.melvatix.at.monk.tools;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import org.junit.Assert;
import org.junit.Test;

/**
 * JUnit test for ImportHTML: imports stubs/html into the html table of the
 * monk database (set up by stubs/load-sample.sh), twice.
 */
public class ImportHTMLTest {

    private static final String PARAMS = "stubs/importhtml.properties";

    /**
     * Each file's text is stored under its name less ".html"; a second run replaces the
     * rows instead of adding to them.
     */
    @Test
    public void importTwice() throws Exception {
        Properties params = new Properties();
        try (FileInputStream in = new FileInputStream(PARAMS)) {
            params.load(in);
        }
        File dir = new File(params.getProperty("htmlInputDir"));
        // If the directory is missing, listFiles returns null and the next line throws.
        File[] files = dir.listFiles((d, name) -> name.endsWith(".html"));
        Assert.assertTrue(files.length > 0);

        ImportHTML.main(new String[] {PARAMS});
        try (Connection c = DriverManager.getConnection(params.getProperty("monkURL"),
                params.getProperty("monkUsername"), params.getProperty("monkPassword"))) {
            for (File file : files) {
                String name = file.getName();
                // "intro.html" gives the tag "intro".
                String tag = name.substring(0, name.length() - ".html".length());
                StringBuilder text = new StringBuilder();
                // readAllLines drops line endings, so the expected text has '\n' after every line,
                // the last one included.
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    text.append(line).append('\n');
                }
                try (PreparedStatement ps = c.prepareStatement("select str from html where tag = ?")) {
                    ps.setString(1, tag);
                    try (ResultSet r = ps.executeQuery()) {
                        Assert.assertTrue(tag, r.next());
                        Assert.assertEquals(tag, text.toString(), r.getString(1));
                    }
                }
            }
            long count = count(c);
            // Equality with the file count means the html table may hold no rows besides these
            // after the first run.
            Assert.assertEquals(files.length, count);

            ImportHTML.main(new String[] {PARAMS});
            Assert.assertEquals(count, count(c));
        }
    }

    private static long count(Connection c) throws Exception {
        try (Statement s = c.createStatement(); ResultSet r = s.executeQuery("select count(*) from html")) {
            // count(*) always yields one row, so the result of next is not checked.
            r.next();
            return r.getLong(1);
        }
    }
}
