package edu.melvatix.at.monk.tools;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Assert;
import org.junit.Test;

/**
 * JUnit test for BillTest: runs its main in a JVM of its own, since it loads the model, against
 * the database at db.example that stubs/load-sample.sh sets up, and checks the printed counts of
 * a sample work part against its words.
 */
public class BillTestTest {

    private static final String PART = "ncf-hall-v1-c01";

    /**
     * Runs BillTest and returns the lines it prints after its headings.
     */
    private static List<String> run(String kind, int numHeadings) throws Exception {
        Process process = new ProcessBuilder(
            System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-cp", System.getProperty("java.class.path"),
            BillTest.class.getName(), PART, kind).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        Assert.assertEquals(out, 0, process.waitFor());
        List<String> lines = new ArrayList<String>(List.of(out.split("\n")));
        Assert.assertTrue(out, lines.get(0).endsWith(" counts for work part " + PART));
        return lines.subList(numHeadings, lines.size());
    }

    /**
     * The printed keys are those of the part's own words, and their frequencies per 10,000 word
     * parts add up to 10,000.
     */
    private static void check(List<String> lines, String keySql) throws Exception {
        Set<String> keys = new TreeSet<String>();
        double total = 0;
        for (String line : lines) {
            String[] fields = line.split("\t");
            keys.add(fields[0]);
            total += Double.parseDouble(fields[1].trim());
        }
        Set<String> expected = new TreeSet<String>();
        try (Connection c = DriverManager.getConnection(
                "jdbc:mysql://db.example/monk?characterEncoding=UTF-8", "USERNAME", "PASSWORD");
                PreparedStatement s = c.prepareStatement(keySql + " from word wd " +
                    "join lemma l on l.id = wd.lemma join pos p on p.id = wd.pos " +
                    "join spelling sp on sp.id = wd.spelling " +
                    "join workpart wp on wp.id = wd.workPart where wp.tag = ?")) {
            s.setString(1, PART);
            ResultSet r = s.executeQuery();
            while (r.next()) expected.add(r.getString(1));
        }
        Assert.assertEquals(expected, keys);
        Assert.assertEquals(10000.0, total, 0.005 * lines.size());
    }

    @Test
    public void wordFormsAndLemmas() throws Exception {
        check(run("wordform", 1),
            "select distinct concat(l.tag, '/', p.tag, '/', sp.spelling)");
        check(run("lemma", 2), "select distinct l.tag");
    }
}
