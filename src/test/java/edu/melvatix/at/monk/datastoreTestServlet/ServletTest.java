/*
 * Tests the web app end to end: startServer runs it once for the whole class in an embedded Jetty
 * on a free port, and each test fetches servlet pages over HTTP and checks their HTML for expected
 * text. The helpers build on each other: get checks the status and reads the body, page adds the
 * check that no exception is reported, and submit adds the submit field that runs a form's search.
 * link pulls a query out of one page's links so a later request can follow it, and post sends
 * fields in a request body instead of the query.
 */
package edu.melvatix.at.monk.datastoreTestServlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the web app in an embedded Jetty with its real web.xml and fetches its pages over HTTP.
 * The pages read the sample database monk, as loaded by stubs/load-sample.sh.
 */
public class ServletTest {

    /**
     * Shared by every test in the class; started by startServer before any test and stopped by
     * stopServer after the last one.
     */
    private static Server server;

    /** URL of the servlet, to which each test appends a query. */
    private static String servletUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so the real port is read back from the
        // connector once the server has started.
        server = new Server(0);
        // Serves the web app from its source folder, with its web.xml, under the context path
        // /monk, which servletUrl repeats.
        WebAppContext webApp = new WebAppContext("src/main/webapp", "/monk");
        // The web app's own class loader loads the compiled classes, as it would from
        // WEB-INF/classes, so the model it initializes is its own and not the one another test
        // in this JVM may have initialized already.
        webApp.setExtraClasspath("target/classes");
        server.setHandler(webApp);
        server.start();
        int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        servletUrl = "http://localhost:" + port + "/monk/servlet";
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** Fetches the page for a query; the servlet shows every failure on a page with status 200. */
    private static String get(String query) throws Exception {
        HttpURLConnection connection
            = (HttpURLConnection) new URL(servletUrl + "?" + query).openConnection();
        // The query is the assertion message, so a failing status names the request that caused
        // it.
        assertEquals(query, HttpURLConnection.HTTP_OK, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            // The whole body is read as UTF-8 into one string, which the tests then search with
            // contains and regular expressions.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Fetches a page that must not report an exception. */
    private static String page(String query) throws Exception {
        String html = get(query);
        // Pages with this marker still come with status 200, so this check is what makes a
        // reported exception fail the test; the whole page goes into the message.
        assertFalse(query + " gave:\n" + html, html.contains("<p>Exception:</p>"));
        return html;
    }

    /** Posts form fields to the servlet URL alone, so the op comes from the fields. */
    private static String post(String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(servletUrl).openConnection();
        // Setting doOutput makes HttpURLConnection send a POST carrying the body written below.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Unlike get, neither the status nor the exception marker is checked here; the caller
        // checks the returned page.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Submits a form: the query must hold op and the parameters of the form. */
    private static String submit(String query) throws Exception {
        // Going through page, a submitted search also fails the test if it reports an exception.
        return page(query + "&submit=submit");
    }

    private static String enc(String value) {
        // Encodes spaces as + and the parentheses in values such as "handsome (j)" as percent
        // escapes, so they arrive intact in a query.
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /**
     * The query of the first link to the info page op whose text starts with text, for example
     * "op=workInfo&tag=--DecodeMe--110-99-102"; with text "" the first link to op.
     */
    private static String link(String html, String op, String text) {
        // Pattern.quote makes the link text match literally, so the dots in "Volume II. Chapter I"
        // match only dots, while op is put in as a regular expression. Group 1 runs from op= to
        // the closing quote of href, so it can be passed straight to page. Because text is only a
        // prefix, "Volume II" also matches a "Volume II. Chapter ..." link, and the first matching
        // link in page order wins.
        Matcher m = Pattern.compile("href=\"\\?(op=" + op + "&tag=[^\"]+)\">"
            + Pattern.quote(text)).matcher(html);
        // A missing link fails the test with the whole page in the message.
        assertTrue("No link to " + op + " " + text + " in:\n" + html, m.find());
        return m.group(1);
    }

    private static void assertContains(String html, String... parts) {
        // Parts are checked in turn, so a failure reports only the first missing part.
        for (String part : parts) {
            assertTrue("No \"" + part + "\" in:\n" + html, html.contains(part));
        }
    }

    @Test
    public void homeAndBrowsePages() throws Exception {
        // The home page must name the database localhost/monk and link to the work part lemma
        // count form.
        assertContains(page(""), "Monk Datastore Test (for database localhost/monk)",
            "?op=findCounts&container=WorkPart&feature=Lemma");
        assertContains(page("op=tconByCorpus"), "Nineteenth-Century Fiction",
            "Early American Fiction", "Ashby Hall</a> (1816)");
        assertContains(page("op=tconByAuthor"), "Margaret Ashby</a> (1779-1843)",
            "The Two Rivals");
        assertContains(page("op=pos"), "parts of speech", "vvd", "?op=wordClassInfo&tag=");
        assertContains(page("op=posCat"), "Part of Speech Categories", "past", "comp");
        assertContains(page("op=wordClass"), "word classes", "lexical verb");
        assertContains(page("op=majorWordClass"), "major word classes", "determiner", "verb");
        String searcherInfo = page("op=searcherInfo");
        assertContains(searcherInfo, "WorkPartWordFormCount", "TenseCategory", "LemmaCriterion");
        // This page alone has no home links.
        assertFalse(searcherInfo.contains("href=\"servlet\""));
    }

    @Test
    public void homePageForUrlWithoutQuery() throws Exception {
        // A second server of its own, so the url init parameter can be replaced without touching
        // the shared server the other tests use.
        Server plain = new Server(0);
        WebAppContext webApp = new WebAppContext("src/main/webapp", "/monk") {
            // Replaces the url that web.xml gives, after web.xml is read and before the servlet is.
            @Override
            protected void startWebapp() throws Exception {
                setInitParameter("url", "jdbc:mysql://localhost/monk");
                super.startWebapp();
            }
        };
        // As in startServer, the compiled classes are added for the web app's own class loader.
        webApp.setExtraClasspath("target/classes");
        plain.setHandler(webApp);
        plain.start();
        try {
            int port = ((ServerConnector) plain.getConnectors()[0]).getLocalPort();
            // The URL ends at /servlet with no ? at all, unlike get, which always adds one even
            // for an empty query.
            try (InputStream in = new URL("http://localhost:" + port + "/monk/servlet")
                    .openStream()) {
                assertContains(new String(in.readAllBytes(), StandardCharsets.UTF_8),
                    "Monk Datastore Test (for database localhost/monk)");
            }
        }
        finally {
            // In finally, so this server stops even when the assertion above fails.
            plain.stop();
        }
    }

    @Test
    public void infoPagesFromLinks() throws Exception {
        // The contents page by corpus supplies the corpus and work links, so this test takes its
        // tags from links rather than spelling them out.
        String contents = page("op=tconByCorpus");
        assertContains(page(link(contents, "corpusInfo", "Nineteenth")),
            "Corpus: Nineteenth-Century Fiction", "number of works", "Margaret Ashby");

        String work = page(link(contents, "workInfo", "Ashby Hall"));
        assertContains(work, "Work: Ashby Hall", "publication date = 1816", "Margaret Ashby",
            "Volume I</a> (volume)");
        // Volume II has words and children of its own and an HTML text.
        String workPart = page(link(work, "workPartInfo", "Volume II"));
        assertContains(workPart, "Work Part: Volume II", "type = volume", "level = 1",
            "Volume II. Chapter I", "<h3>Text</h3>");
        // Following a link from the volume page reaches a chapter, whose page must in turn link
        // back to Volume II.
        assertContains(page(link(workPart, "workPartInfo", "Volume II. Chapter I")),
            "Work Part: Volume II. Chapter I", "type = chapter", "Volume II</a>");

        assertContains(page(link(page("op=tconByAuthor"), "authorInfo", "Thomas Wren")),
            "Author: Thomas Wren", "birth year = 1791", "The Two Rivals", "The Harbor Light");
        // Text "vv" is a prefix, so the first wordClassInfo link whose text starts with vv is
        // followed.
        assertContains(page(link(page("op=pos"), "wordClassInfo", "vv")),
            "Word Class: vv", "lexical verb");

        // The word search for one lemma gives a page with links to words, their lemma and their
        // part of speech; an empty text follows the first link of each kind.
        String words = submit("op=findWords&lemma=" + enc("handsome (j)"));
        assertContains(page(link(words, "wordInfo", "")), "Word: ", "spelling = handsome",
            "handsome (j)");
        assertContains(page(link(words, "lemmaInfo", "handsome")),
            "Lemma: handsome (j)", "headword = handsome", "adjective");
        assertContains(page(link(words, "posInfo", "")), "Pos: j", "word class = ");
    }

    @Test
    public void unknownOperationAndTags() throws Exception {
        // Uses get, so this page is checked for the message alone and not also for the exception
        // marker that page rejects.
        assertContains(get("op=noSuchOp"), "No such operation: noSuchOp");
        // Each row pairs an info op with the start of the message it shows for a tag that matches
        // nothing.
        String[][] cases = {
            {"corpusInfo", "No corpus with tag"}, {"workInfo", "No work with tag"},
            {"workPartInfo", "No work part with tag"}, {"authorInfo", "No author with tag"},
            {"lemmaInfo", "No lemma with tag"}, {"posInfo", "No part of speech with tag"},
            {"wordClassInfo", "No word class with tag"}, {"wordInfo", "No word with tag"}};
        for (String[] c : cases) {
            // The tag no%3Csuch arrives as no<such, and the page must show it escaped as
            // no&lt;such.
            assertContains(page("op=" + c[0] + "&tag=no%3Csuch"), c[1] + ": no&lt;such");
        }
    }

    @Test
    public void findForms() throws Exception {
        String[] ops = {"findCorpora", "findWorks", "findWorkParts", "findAuthors", "findWords",
            "findLemmas", "findPos", "findSpellings", "findWordClasses", "findMajorWordClasses",
            "findWithConcordance"};
        // Without submit each op shows only its form, which must have sort options and a submit
        // button.
        for (String op : ops) {
            assertContains(page("op=" + op), "<form", "Sort Options", "name=\"sortOption0\"",
                "name=\"submit\"");
        }
        // The work part form also has type, sibling and level fields.
        assertContains(page("op=findWorkParts"), "name=\"workPartTypePattern\"",
            "name=\"workPartSiblingOfTag\"", "name=\"work_part_level_start\"");
    }

    @Test
    public void findSearches() throws Exception {
        // Each search is checked both ways, so the matching item must appear and a nonmatching one
        // must not; a filter that is ignored fails the second check.
        String corpora = submit("op=findCorpora&corpusTitlePattern=Nineteenth*");
        assertContains(corpora, "Query Results", "Nineteenth-Century Fiction");
        assertFalse(corpora.contains("Early American Fiction"));

        String works = submit("op=findWorks&workTitlePattern=" + enc("*Rivals"));
        assertContains(works, "Query Results", "The Two Rivals", "1824-1825");
        assertFalse(works.contains("Ashby Hall"));

        String parts = submit("op=findWorkParts&workPartTypePattern=volume");
        assertContains(parts, "Query Results", ">Volume I</a>", ">Volume II</a>");
        assertFalse(parts.contains("Chapter the First"));

        String authors = submit("op=findAuthors&athorNamePaterrn=Eliza*");
        assertContains(authors, "Query Results", "Eliza Crane");
        assertFalse(authors.contains("Thomas Wren"));

        // The words for the lemma "the (dt)" must be listed as links to their word info pages and
        // to the lemma.
        assertContains(submit("op=findWords&lemma=" + enc("the (dt)")),
            "Query Results", "?op=wordInfo&tag=", ">the (dt)</a>");
        assertContains(submit("op=findLemmas&lemmaPattern=love*"), "Query Results",
            ">love (vv)</a>");
        String pos = submit("op=findPos&posPattern=vv*");
        assertContains(pos, "Query Results", ">vvd</a>");
        assertFalse(pos.contains(">dt</a>"));
        assertContains(submit("op=findSpellings&spellingPattern=handsome"), "Query Results",
            "handsome");
        String wordClasses = submit("op=findWordClasses&majorWordclass=verb");
        assertContains(wordClasses, "Query Results", ">vv</a>");
        assertFalse(wordClasses.contains(">dt</a>"));
        String majorWordClasses = submit("op=findMajorWordClasses&majorWordclass=noun");
        assertContains(majorWordClasses, "Query Results", "<td>noun</td>");
        assertFalse(majorWordClasses.contains("<td>verb</td>"));
    }

    @Test
    public void findPosCatsAndCounts() throws Exception {
        // Without submit the page shows the form for the chosen kind, with kind carried in a field
        // so the submitted search keeps it.
        assertContains(page("op=findPosCats&kind=Tense"), "Find Tense Categories",
            "name=\"kind\" value=\"Tense\"", "Sort Options");
        assertContains(submit("op=findPosCats&kind=Tense"), "Tense Categories", "Query Results",
            "<td>past</td>", "<td>pres</td>");

        // container and feature choose which count search is made, here lemma counts per work.
        assertContains(page("op=findCounts&container=Work&feature=Lemma"),
            "Find Work Lemma Counts", "Count Search Criteria");
        String counts = submit("op=findCounts&container=Work&feature=Lemma&lemma="
            + enc("rich (j)"));
        assertContains(counts, "Work Lemma Counts", "Query Results", ">rich (j)</a>",
            ">Ashby Hall</a>");
    }

    @Test
    public void examples() throws Exception {
        assertContains(page("op=threeAuthors"), "Select up to three authors");
        // Only author1 is given; the other author fields are left out of the query.
        String threeAuthors = submit("op=threeAuthors&author1=" + enc("Eliza Crane"));
        assertContains(threeAuthors, "Query Results", "Eliza Crane");
        assertFalse(threeAuthors.contains("Ashby Hall"));

        assertContains(page("op=topLemmasForAuthor"), "name=\"author\"");
        assertContains(submit("op=topLemmasForAuthor&author=" + enc("Eliza Crane")
            + "&majorWordclass=noun"), "nouns used by", "Eliza Crane", ">mother (n1)</a>");

        // This page needs no form, so page alone shows its result.
        assertContains(page("op=findOddWorkParts"), "1 odd work part was found", "Volume II");

        assertContains(page("op=userWorkSetLemmaCounts"), "name=\"workTag\"");
        // workTag is repeated, once per work, to choose a set of two works.
        assertContains(submit("op=userWorkSetLemmaCounts&workTag=ncf-hall&workTag=ncf-rivals"),
            "Results", ">handsome (j)</a>", "Works");
        // The form's own hidden op reaches the operation.
        Matcher op = Pattern.compile("name=\"op\" value=\"(\\w+)\"")
            .matcher(page("op=userWorkSetLemmaCounts"));
        // Fails if the form has no hidden op field.
        assertTrue(op.find());
        assertContains(post("op=" + op.group(1) + "&workTag=ncf-hall&submit=submit"),
            ">handsome (j)</a>");

        assertContains(page("op=userWorkPartSetSpellingCounts"), "Select a work");
        // form2=submit with a work makes the first step show that work's parts to pick from,
        // before the final submit.
        assertContains(page("op=userWorkPartSetSpellingCounts&form2=submit&work=ncf-hall"),
            "name=\"workPartTag\"", "Volume I. Chapter I");
        // The final step needs both the work and the chosen work part tags.
        assertContains(submit("op=userWorkPartSetSpellingCounts&workTag=ncf-hall"
            + "&workPartTag=ncf-hall-v1-c01"), "Results", "<td>handsome</td>");

        assertContains(page("op=findWithConcordance"), "Word Search Criteria");
        // The matched spelling must appear inside a span marked bold.
        assertContains(submit("op=findWithConcordance&lemma=" + enc("clever (j)")),
            "?op=wordInfo&tag=", "bold\">clever</span>");

        assertContains(page("op=cleverHandomeRich"), "name=\"submit\"");
        assertContains(submit("op=cleverHandomeRich"), ">Volume I. Chapter I</a>",
            "clever (j)");

        assertContains(page("op=countLemmasOverSpan"), "name=\"work\"", "name=\"start\"");
        // start and end give the word span 0 to 9 in the work ncf-hall.
        String span = submit("op=countLemmasOverSpan&work=ncf-hall&start=0&end=9");
        assertContains(span, "Lemma Counts in", ">handsome (j)</a>", ">clever (j)</a>");

        assertContains(page("op=lemmaBigramCounts"), "name=\"tag\"");
        assertContains(submit("op=lemmaBigramCounts&tag=ncf-hall-v1-c01"),
            "Lemma Bigram Counts in", ">Lady (np)</a>", ">Harriet (np)</a>");

        // This page lists the work part types directly, with no form to fill in.
        assertContains(page("op=workPartTypes"), "Work Part Types", "<td>chapter</td>",
            "<td>volume</td>");
    }
}
