package edu.melvatix.at.monk.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * JUnit test for ConvertWordHoardDatabase: converts the stand-in source
 * database (stubs/wordhoard.sql, loaded by stubs/load-sample.sh) into a
 * temporary folder and checks the output files against the source rows.
 */
public class ConvertWordHoardDatabaseTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static File outputDir;
    private static Connection wordHoard;

    /**
     * Run the converter once with stubs/convert.properties, output in a temporary folder, with
     * a work's count row in another charset added to the source for the run.
     */
    @BeforeClass
    public static void convert() throws Exception {
        Properties params = new Properties();
        try (FileInputStream in = new FileInputStream("stubs/convert.properties")) {
            params.load(in);
        }
        outputDir = folder.newFolder("converted");
        params.setProperty("outputDir", outputDir.getPath());
        File paramsFile = folder.newFile("convert.properties");
        try (FileOutputStream out = new FileOutputStream(paramsFile)) {
            params.store(out, null);
        }
        wordHoard = DriverManager.getConnection(params.getProperty("wordHoardURL"),
            params.getProperty("wordHoardUsername"), params.getProperty("wordHoardPassword"));
        try (Statement s = wordHoard.createStatement()) {
            s.executeUpdate("insert into lemmaposspellingcounts select 'logos', kind, 1,"
                + " lemma, pos, freq, corpus, work, workPart from lemmaposspellingcounts"
                + " where kind = 1 limit 1");
            try {
                ConvertWordHoardDatabase.convert(new String[] {paramsFile.getPath()});
            }
            finally {
                s.executeUpdate("delete from lemmaposspellingcounts where spelling_charset = 1");
            }
        }
    }

    @AfterClass
    public static void close() throws Exception {
        if (wordHoard != null) wordHoard.close();
    }

    /** The rows of an output file, split at tabs. */
    private static List<String[]> rows(String name) throws Exception {
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(new File(outputDir, name).toPath(), StandardCharsets.UTF_8)) {
            rows.add(line.split("\t", -1));
        }
        return rows;
    }

    /** The first two columns of a source query, as a map. */
    private static Map<String,String> query(String sql) throws Exception {
        Map<String,String> map = new HashMap<String,String>();
        try (Statement s = wordHoard.createStatement(); ResultSet r = s.executeQuery(sql)) {
            while (r.next()) map.put(r.getString(1), r.getString(2));
        }
        return map;
    }

    /**
     * Cumulative counts come from the source; a part's own counts are its cumulative
     * counts less its children's, and its own word parts are its rows in the word file.
     */
    @Test
    public void workPartCounts() throws Exception {
        List<String[]> parts = rows("workpart");
        Map<String,String> numWords = query("select id, numWords from workpart");
        Map<String,String> numWordParts = query("select workPart, wordFormCount from totalwordformcount");
        Assert.assertEquals(numWords.size(), parts.size());
        Map<String,Integer> ownWordParts = new HashMap<String,Integer>();
        for (String[] word : rows("word")) ownWordParts.merge(word[3], 1, Integer::sum);
        for (String[] part : parts) {
            long words = Long.parseLong(part[15]);
            long wordParts = Long.parseLong(part[17]);
            Assert.assertEquals(numWords.get(part[0]), part[15]);
            Assert.assertEquals(numWordParts.get(part[0]), part[17]);
            for (String[] child : parts) {
                if (child[5].equals(part[0])) {
                    words -= Long.parseLong(child[15]);
                    wordParts -= Long.parseLong(child[17]);
                }
            }
            Assert.assertEquals(part[1], words, Long.parseLong(part[16]));
            Assert.assertEquals(part[1], wordParts, Long.parseLong(part[18]));
            Assert.assertEquals(part[1], (long) ownWordParts.getOrDefault(part[0], 0), wordParts);
        }
    }

    /**
     * An author's counts sum the charset 0 kind 1 rows of the author's works.
     */
    @Test
    public void authorCounts() throws Exception {
        long total = 0;
        for (String[] row : rows("authorcount")) total += Long.parseLong(row[4]);
        Map<String,String> source = query("select 1, sum(c.freq) from lemmaposspellingcounts c,"
            + " authors_works aw where c.kind = 1 and c.spelling_charset = 0"
            + " and c.work = aw.work_id");
        Assert.assertEquals(source.get("1"), Long.toString(total));
    }

    /**
     * Every work part is its own ancestor.
     */
    @Test
    public void ancestorOfSelf() throws Exception {
        Set<String> pairs = new HashSet<String>();
        for (String[] row : rows("ancestorof")) pairs.add(row[0] + " " + row[1]);
        for (String[] part : rows("workpart")) {
            Assert.assertTrue(part[1], pairs.contains(part[0] + " " + part[0]));
        }
    }

    /**
     * A slash in the punctuation after a word gives lineBreak 1 and is dropped from the
     * stored text; other words have lineBreak 0.
     */
    @Test
    public void lineBreaks() throws Exception {
        Map<String,String> puncAfter = query("select tag, puncAfter from word");
        Map<String,String> punc = new HashMap<String,String>();
        for (String[] row : rows("punc")) punc.put(row[0], row[1]);
        int breaks = 0;
        for (String[] word : rows("word")) {
            String raw = puncAfter.get(word[0]);
            boolean slash = raw.contains("/");
            Assert.assertEquals(word[0], slash ? "1" : "0", word[9]);
            Assert.assertEquals(word[0], raw.replaceFirst("/", ""), punc.get(word[8]));
            if (slash) breaks++;
        }
        Assert.assertTrue(breaks > 0);
    }
}
