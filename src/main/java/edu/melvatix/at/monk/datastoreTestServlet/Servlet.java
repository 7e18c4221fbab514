/*
 * Serves an HTML test front end for a datastore: init reads connection settings from the servlet
 * context and passes them to ModelInit.init, keeping any failure instead of throwing it. Each GET
 * or POST goes through doGet, which writes the page shell and hands the request to
 * performOperation. performOperation looks up the "op" parameter in a static map of Operation
 * handlers. It then either shows that handler's form or runs it when a "submit" parameter is
 * present. With no op it prints a home page whose "?op=" links use the same keys as the map. Any
 * exception, including a stored init failure, is shown in the page as an HTML-escaped stack trace.
 */
package edu.melvatix.at.monk.datastoreTestServlet;

import edu.melvatix.at.monk.datastoreTestServlet.operations.AuthorInfo;
import edu.melvatix.at.monk.datastoreTestServlet.operations.CleverHandsomeRich;
import edu.melvatix.at.monk.datastoreTestServlet.operations.CorpusInfo;
import edu.melvatix.at.monk.datastoreTestServlet.operations.CountLemmasOverSpan;
import edu.melvatix.at.monk.datastoreTestServlet.operations.FindAuthors;
import edu.melvatix.at.monk.datastoreTestServlet.operations.FindCorpora;
import edu.melvatix.at.monk.datastoreTestServlet.operations.FindCounts;
import edu.melvatix.at.monk.datastoreTestServlet.operations.FindLemmas;
import edu.melvatix.at.monk.datastoreTestServlet.operations.FindMajorWordClasses;
import edu.melvatix.at.monk.datastoreTestServlet.operations.FindOddWorkParts;
import edu.melvatix.at.monk.datastoreTestServlet.operations.FindPos;
import edu.melvatix.at.monk.datastoreTestServlet.operations.FindPosCats;
import edu.melvatix.at.monk.datastoreTestServlet.operations.FindSpellings;
import edu.melvatix.at.monk.datastoreTestServlet.operations.FindWordClasses;
import edu.melvatix.at.monk.datastoreTestServlet.operations.FindWords;
import edu.melvatix.at.monk.datastoreTestServlet.operations.FindWordsWithConcordance;
import edu.melvatix.at.monk.datastoreTestServlet.operations.FindWorkParts;
import edu.melvatix.at.monk.datastoreTestServlet.operations.FindWorks;
import edu.melvatix.at.monk.datastoreTestServlet.operations.LemmaBigramCounts;
import edu.melvatix.at.monk.datastoreTestServlet.operations.LemmaInfo;
import edu.melvatix.at.monk.datastoreTestServlet.operations.MajorWordClasses;
import edu.melvatix.at.monk.datastoreTestServlet.operations.Operation;
import edu.melvatix.at.monk.datastoreTestServlet.operations.PartOfSpeechCategories;
import edu.melvatix.at.monk.datastoreTestServlet.operations.PartsOfSpeech;
import edu.melvatix.at.monk.datastoreTestServlet.operations.PosInfo;
import edu.melvatix.at.monk.datastoreTestServlet.operations.SearcherInfo;
import edu.melvatix.at.monk.datastoreTestServlet.operations.TableOfContentsByAuthor;
import edu.melvatix.at.monk.datastoreTestServlet.operations.TableOfContentsByCorpus;
import edu.melvatix.at.monk.datastoreTestServlet.operations.ThreeAuthors;
import edu.melvatix.at.monk.datastoreTestServlet.operations.TopLemmasForAuthor;
import edu.melvatix.at.monk.datastoreTestServlet.operations.UserWorkPartSetSpellingCounts;
import edu.melvatix.at.monk.datastoreTestServlet.operations.UserWorkSetLemmaCounts;
import edu.melvatix.at.monk.datastoreTestServlet.operations.WordClassInfo;
import edu.melvatix.at.monk.datastoreTestServlet.operations.WordClasses;
import edu.melvatix.at.monk.datastoreTestServlet.operations.WordInfo;
import edu.melvatix.at.monk.datastoreTestServlet.operations.WorkInfo;
import edu.melvatix.at.monk.datastoreTestServlet.operations.WorkPartInfo;
import edu.melvatix.at.monk.datastoreTestServlet.operations.WorkPartTypes;
import edu.melvatix.at.monk.model.ModelInit;
import edu.melvatix.at.utils.sys.StackTraceUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Datastore test servlet.
  *
  */
public class Servlet extends HttpServlet
{

    /**
     * Shared by all instances; set by init and read by printHomePage and getContext, so it is null
     * until init has run.
     */
    private static ServletContext context;
    /**
     * Set only when ModelInit.init fails; nothing in this class clears it, so once set every
     * request in doGet fails with it as the cause.
     */
    private static Exception initException;

    /**
     * Maps each "op" request value to the handler that serves it; one handler instance is reused
     * by every request for that op.
     */
    private static Map<String,Operation> operationMap;

    static
    {
        // The map is written only in this static block, before any request can read it; later code
        // only calls get.
        operationMap = new HashMap<String,Operation>();

        operationMap.put("tconByCorpus", new TableOfContentsByCorpus());
        operationMap.put("tconByAuthor", new TableOfContentsByAuthor());
        // Each key here must match the op value used in the home page links, or the link fails
        // with "No such operation".
        operationMap.put("pos", new PartsOfSpeech());
        operationMap.put("posCat", new PartOfSpeechCategories());
        operationMap.put("wordClass", new WordClasses());
        operationMap.put("majorWordClass", new MajorWordClasses());
        operationMap.put("searcherInfo", new SearcherInfo());
        operationMap.put("corpusInfo", new CorpusInfo());
        operationMap.put("workInfo", new WorkInfo());
        operationMap.put("workPartInfo", new WorkPartInfo());
        operationMap.put("authorInfo", new AuthorInfo());
        operationMap.put("posInfo", new PosInfo());
        operationMap.put("lemmaInfo", new LemmaInfo());
        operationMap.put("wordClassInfo", new WordClassInfo());
        operationMap.put("wordInfo", new WordInfo());
        operationMap.put("findCorpora", new FindCorpora());
        operationMap.put("findWorks", new FindWorks());
        operationMap.put("findWorkParts", new FindWorkParts());
        operationMap.put("findAuthors", new FindAuthors());
        operationMap.put("findWords", new FindWords());
        operationMap.put("findLemmas", new FindLemmas());
        operationMap.put("findPos", new FindPos());
        operationMap.put("findSpellings", new FindSpellings());
        operationMap.put("findWordClasses", new FindWordClasses());
        operationMap.put("findMajorWordClasses", new FindMajorWordClasses());
        // One handler serves all eight category links on the home page, which differ only in their
        // "kind" parameter.
        operationMap.put("findPosCats", new FindPosCats());
        // Reached from the count grids on the home page, which add "container" and "feature"
        // parameters to the op.
        operationMap.put("findCounts", new FindCounts());
        operationMap.put("threeAuthors", new ThreeAuthors());
        operationMap.put("topLemmasForAuthor", new TopLemmasForAuthor());
        operationMap.put("findOddWorkParts", new FindOddWorkParts());
        operationMap.put("userWorkSetLemmaCounts", new UserWorkSetLemmaCounts());
        operationMap.put("userWorkPartSetSpellingCounts", new UserWorkPartSetSpellingCounts());
        operationMap.put("findWithConcordance", new FindWordsWithConcordance());
        // The home page link uses this exact spelling as its op value, so renaming the key without
        // the link breaks that link.
        operationMap.put("cleverHandomeRich", new CleverHandsomeRich());
        operationMap.put("countLemmasOverSpan", new CountLemmasOverSpan());
        operationMap.put("lemmaBigramCounts", new LemmaBigramCounts());
        operationMap.put("workPartTypes", new WorkPartTypes());
    }


    /*===========================================================
     *  Operations
     */

    private void printHomePage
        (
            PrintWriter out
        )
    {
        // The context parameter "url" is also read by init for the database connection; here only
        // its middle part, after "//" and before any "?", is shown in the title.
        String url = context.getInitParameter("url");
        int j = url.indexOf("//");
        // lastIndexOf uses the final "?", so the cut ends there even if an earlier "?" appears.
        int k = url.lastIndexOf("?");
        // Without a query string the substring runs to the end of the url.
        if (k < 0) k = url.length();
        // If the url has no "//", j is -1 and the substring starts at index 1, keeping all but the
        // first character.
        String database = url.substring(j + 2, k);

        HTMLGen.printTitle(out, "Monk Datastore Test (for database "
            + database + "), Version 1.0.2");

        // Outer layout table: a Browse column, a 50-pixel spacer cell, then the Architecture and
        // Programming column.
        out.println("<table>");

        // Browsing and architecture.

        out.println("<tr>");
        out.println("<td valign=\"top\">");
        HTMLGen.printSubtitle(out, "Browse");
        // Links starting with "/monk/" go to static pages; links starting with "?op=" call this
        // servlet again, and performOperation dispatches them through operationMap.
        out.println("<a href=\"/monk/readme.html\">Read me first</a><br>");
        out.println("<a href=\"?op=tconByCorpus\">Table of contents by corpus</a><br>");
        out.println("<a href=\"?op=tconByAuthor\">Table of contents by author</a><br>");
        out.println("<a href=\"?op=pos\">Parts of speech</a><br>");
        out.println("<a href=\"?op=posCat\">Part of speech categories</a><br>");
        out.println("<a href=\"?op=wordClass\">Word classes</a><br>");
        out.println("<a href=\"?op=majorWordClass\">Major word classes</a><br>");
        out.println("</td>");
        out.println("<td width=\"50\"></td>");

        out.println("<td valign=\"top\">");
        HTMLGen.printSubtitle(out, "Architecture and Programming");
        // Nested table splitting the architecture links into two columns with a 30-pixel gap.
        out.println("<table>");
        out.println("<tr>");
        out.println("<td valign=\"top\">");
        out.println("<a href=\"/monk/architecture.html\">Monk datastore architecture</a><br>");
        out.println("<a href=\"/monk/core-objects.html\">Core objects and attributes</a><br>");
        out.println("<a href=\"/monk/prog-core.html\">Programming with core objects</a><br>");
        out.println("<a href=\"/monk/search-core.html\">Searching for core objects</a><br>");
        out.println("<a href=\"/monk/counts.html\">Counts and count searching</a><br>");
        out.println("<a href=\"/monk/words.html\">Words and word searching</a><br>");
        out.println("<a href=\"?op=searcherInfo\">Searcher information</a><br>");
        out.println("</td>");

        out.println("<td width=\"30\"></td>");

        out.println("<td valign=\"top\">");
        out.println("<a href=\"/monk/javadoc/index.html\">Javadoc</a><br>");
        out.println("<a href=\"/monk/version-history.html\">Version history</a><br>");
        out.println("</td>");
        out.println("</tr>");
        out.println("</table>");
        out.println("</td>");
        out.println("</tr>");
        out.println("</table>");

        // Specific operations.

        out.println("<p><table>");

        // Find operations.

        out.println("<tr>");
        out.println("<td valign=\"top\">");
        HTMLGen.printSubtitle(out, "Find Objects");
        out.println("<table>");
        out.println("<tr>");
        out.println("<td valign=\"top\">");
        out.println("<a href=\"?op=findCorpora\">Find corpora</a><br>");
        out.println("<a href=\"?op=findWorks\">Find works</a><br>");
        out.println("<a href=\"?op=findWorkParts\">Find work parts</a><br>");
        out.println("<a href=\"?op=findAuthors\">Find authors</a><br>");
        out.println("<a href=\"?op=findWords\">Find words</a><br>");
        out.println("<a href=\"?op=findLemmas\">Find lemmas</a><br>");
        out.println("<a href=\"?op=findPos\">Find parts of speech</a><br>");
        out.println("<a href=\"?op=findSpellings\">Find spellings</a><br>");
        out.println("<a href=\"?op=findWordClasses\">Find word classes</a><br>");
        out.println("</td>");

        out.println("<td width=\"30\"></td>");

        out.println("<td valign=\"top\">");
        out.println("<a href=\"?op=findMajorWordClasses\">Find major word classes</a><br>");
        // Only the kind value changes between these links; which categories are listed is left to
        // the findPosCats handler.
        out.println("<a href=\"?op=findPosCats&kind=Syntax\">Find syntax categories</a><br>");
        out.println("<a href=\"?op=findPosCats&kind=Tense\">Find tense categories</a><br>");
        out.println("<a href=\"?op=findPosCats&kind=Mood\">Find mood categories</a><br>");
        out.println("<a href=\"?op=findPosCats&kind=Case\">Find case categories</a><br>");
        out.println("<a href=\"?op=findPosCats&kind=Person\">Find person categories</a><br>");
        out.println("<a href=\"?op=findPosCats&kind=Number\">Find number categories</a><br>");
        out.println("<a href=\"?op=findPosCats&kind=Degree\">Find degree categories</a><br>");
        out.println("<a href=\"?op=findPosCats&kind=Negative\">Find negative categories</a><br>");
        out.println("</td>");

        out.println("</tr>");
        out.println("</table>");

        out.println("</td>");
        out.println("<td width=\"50\"></td>");

        // Examples.

        out.println("<td valign=\"top\">");
        HTMLGen.printSubtitle(out, "Examples");
        out.println("<table>");
        out.println("<tr>");

        out.println("<td valign=\"top\">");
        out.println("<a href=\"?op=threeAuthors\">Find works by up to three authors</a><br>");
        out.println("<a href=\"?op=topLemmasForAuthor\">Find the top lemmas for an author</a><br>");
        out.println("<a href=\"?op=findOddWorkParts\">Find odd work parts</a><br>");
        out.println("<a href=\"?op=userWorkSetLemmaCounts\">Work set lemma counts</a><br>");
        out.println("<a href=\"?op=userWorkPartSetSpellingCounts\">Work part set spelling counts</a><br>");
        out.println("<a href=\"?op=findWithConcordance\">Find words with concordance</a><br>");
        out.println("<a href=\"?op=cleverHandomeRich\">Clever, handsome and rich</a><br>");
        out.println("<a href=\"?op=countLemmasOverSpan\">Count lemmas over a span of text</a><br>");
        out.println("<a href=\"?op=lemmaBigramCounts\">Lemma bigram counts</a><br>");
        out.println("</td>");

        out.println("<td width=\"30\"></td>");

        out.println("<td valign=\"top\">");
        out.println("<a href=\"?op=workPartTypes\">Work Part Types</a><br>");
        out.println("</td>");

        out.println("</tr>");
        out.println("</table>");
        out.println("</td>");
        out.println("</tr>");

        out.println("</table>");

        // Special count forms.

        HTMLGen.printSubtitle(out, "Find Counts");
        out.println("<blockquote>");
        out.println("<table border=\"1\" cellpadding=\"4\">");
        // The header cell spans eight columns, matching the eight feature names in the header row
        // that follows.
        out.println("<tr><th>Containers</th><th colspan=\"8\">Features</th></tr>");
        // The empty first label heads the container column; the no-escape variant keeps the "<br>"
        // breaks in the labels as markup.
        HTMLGen.printTableHeaderNoEscape(out, "",
            "Lemma", "Pos", "Spelling", "Word<br>class", "Major<br>word<br>class",
            "LemPos", "Word<br>form", "Headword");

        // Every cell apart from the bold row label is an anchor tag, so the cells must be written
        // without escaping.
        HTMLGen.printTableRowNoEscapeCentered(out, "<b>Corpus</b>",
            "<a href=\"?op=findCounts&container=Corpus&feature=Lemma\">Find</a>",
            "<a href=\"?op=findCounts&container=Corpus&feature=Pos\">Find</a>",
            "<a href=\"?op=findCounts&container=Corpus&feature=Spelling\">Find</a>",
            "<a href=\"?op=findCounts&container=Corpus&feature=WordClass\">Find</a>",
            "<a href=\"?op=findCounts&container=Corpus&feature=MajorWordClass\">Find</a>",
            "<a href=\"?op=findCounts&container=Corpus&feature=LemPos\">Find</a>",
            "<a href=\"?op=findCounts&container=Corpus&feature=WordForm\">Find</a>",
            "<a href=\"?op=findCounts&container=Corpus&feature=HeadWord\">Find</a>");
        HTMLGen.printTableRowNoEscapeCentered(out, "<b>Work</b>",
            "<a href=\"?op=findCounts&container=Work&feature=Lemma\">Find</a>",
            "<a href=\"?op=findCounts&container=Work&feature=Pos\">Find</a>",
            "<a href=\"?op=findCounts&container=Work&feature=Spelling\">Find</a>",
            "<a href=\"?op=findCounts&container=Work&feature=WordClass\">Find</a>",
            "<a href=\"?op=findCounts&container=Work&feature=MajorWordClass\">Find</a>",
            "<a href=\"?op=findCounts&container=Work&feature=LemPos\">Find</a>",
            "<a href=\"?op=findCounts&container=Work&feature=WordForm\">Find</a>",
            "<a href=\"?op=findCounts&container=Work&feature=HeadWord\">Find</a>");
        HTMLGen.printTableRowNoEscapeCentered(out, "<b>Work part</b>",
            "<a href=\"?op=findCounts&container=WorkPart&feature=Lemma\">Find</a>",
            "<a href=\"?op=findCounts&container=WorkPart&feature=Pos\">Find</a>",
            "<a href=\"?op=findCounts&container=WorkPart&feature=Spelling\">Find</a>",
            "<a href=\"?op=findCounts&container=WorkPart&feature=WordClass\">Find</a>",
            "<a href=\"?op=findCounts&container=WorkPart&feature=MajorWordClass\">Find</a>",
            "<a href=\"?op=findCounts&container=WorkPart&feature=LemPos\">Find</a>",
            "<a href=\"?op=findCounts&container=WorkPart&feature=WordForm\">Find</a>",
            "<a href=\"?op=findCounts&container=WorkPart&feature=HeadWord\">Find</a>");
        HTMLGen.printTableRowNoEscapeCentered(out, "<b>Author</b>",
            "<a href=\"?op=findCounts&container=Author&feature=Lemma\">Find</a>",
            "<a href=\"?op=findCounts&container=Author&feature=Pos\">Find</a>",
            "<a href=\"?op=findCounts&container=Author&feature=Spelling\">Find</a>",
            "<a href=\"?op=findCounts&container=Author&feature=WordClass\">Find</a>",
            "<a href=\"?op=findCounts&container=Author&feature=MajorWordClass\">Find</a>",
            "<a href=\"?op=findCounts&container=Author&feature=LemPos\">Find</a>",
            "<a href=\"?op=findCounts&container=Author&feature=WordForm\">Find</a>",
            "<a href=\"?op=findCounts&container=Author&feature=HeadWord\">Find</a>");

        // Closes the grid whose <table> tag was written directly with println.
        HTMLGen.endTable(out);

        // Second grid: the same four containers against the eight category features, whose feature
        // values are the category name followed by "Category".
        out.println("<p>");
        out.println("<table border=\"1\" cellpadding=\"4\">");
        out.println("<tr><th>Containers</th><th colspan=\"8\">Features</th></tr>");

        HTMLGen.printTableHeaderNoEscape(out, "",
            "Syntax", "Tense", "Mood", "Case", "Person", "Number", "Degree", "Negative");

        HTMLGen.printTableRowNoEscapeCentered(out, "<b>Corpus</b>",
            "<a href=\"?op=findCounts&container=Corpus&feature=SyntaxCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=Corpus&feature=TenseCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=Corpus&feature=MoodCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=Corpus&feature=CaseCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=Corpus&feature=PersonCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=Corpus&feature=NumberCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=Corpus&feature=DegreeCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=Corpus&feature=NegativeCategory\">Find</a>");
        HTMLGen.printTableRowNoEscapeCentered(out, "<b>Work</b>",
            "<a href=\"?op=findCounts&container=Work&feature=SyntaxCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=Work&feature=TenseCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=Work&feature=MoodCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=Work&feature=CaseCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=Work&feature=PersonCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=Work&feature=NumberCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=Work&feature=DegreeCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=Work&feature=NegativeCategory\">Find</a>");
        HTMLGen.printTableRowNoEscapeCentered(out, "<b>Work part</b>",
            "<a href=\"?op=findCounts&container=WorkPart&feature=SyntaxCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=WorkPart&feature=TenseCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=WorkPart&feature=MoodCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=WorkPart&feature=CaseCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=WorkPart&feature=PersonCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=WorkPart&feature=NumberCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=WorkPart&feature=DegreeCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=WorkPart&feature=NegativeCategory\">Find</a>");
        HTMLGen.printTableRowNoEscapeCentered(out, "<b>Author</b>",
            "<a href=\"?op=findCounts&container=Author&feature=SyntaxCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=Author&feature=TenseCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=Author&feature=MoodCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=Author&feature=CaseCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=Author&feature=PersonCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=Author&feature=NumberCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=Author&feature=DegreeCategory\">Find</a>",
            "<a href=\"?op=findCounts&container=Author&feature=NegativeCategory\">Find</a>");

        HTMLGen.endTable(out);
        out.println("</blockquote>");
    }

    private void performOperation
        (
            HttpServletRequest request,
            PrintWriter out
        )
        throws Exception
    {
        // Read through the decoding wrapper that doGet put in place, like every other parameter
        // read on this request.
        String op = request.getParameter("op");
        // A bare request with no op, or an empty one, gets the home page instead of an error.
        if (op == null || op.length() == 0) {
            printHomePage(out);
            return;
        }

        Operation operation = operationMap.get(op);
        // An unknown op becomes an exception, which doGet catches and shows with its stack trace,
        // op value included.
        if (operation == null) {
            throw new Exception("No such operation: " + op);
        }

        // A request with a nonempty submit parameter runs doit; any other request for the op,
        // including the first click from the home page, gets the handler's print output.
        String submit = request.getParameter("submit");
        if (submit != null && submit.length() > 0) {

            // The form was submitted: run the operation.

            operation.doit(request, out);
        }
        else {

            // Otherwise print the operation's form.

            operation.print(request, out);
        }
    }

    /** Escapes HTML special characters in text. */

    private static String escapeHtml(String text)
    {
        // A null input stays null instead of throwing.
        if (text == null) return null;
        // The ampersand must be replaced first: doing it last would turn the "&lt;" made from "<"
        // into "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;")
            .replace(">", "&gt;").replace("\"", "&quot;");
    }


    /*===========================================================
     *  Servlet methods
     */

    public synchronized void doGet
        (
            HttpServletRequest request,
            HttpServletResponse response
        )
        throws IOException, ServletException
    {
        // Makes sure a session exists, creating one if needed, before any operation runs; the
        // returned session is not kept here.
        request.getSession(true);
        // Reassigning request means every later parameter read goes through the wrapper, here, in
        // performOperation and in the handlers.
        request = new URLHack.HttpServletRequestDecoder(request);

        // The content type, with its charset, has to be set before getWriter, so that the writer
        // encodes the page as UTF-8.
        response.setContentType("text/html; charset=UTF-8");

        PrintWriter out = response.getWriter();

        out.println("<html>");
        out.println("<head>");
        out.println("<title>Monk Datastore Test</title>");
        out.println("<style type=\"text/css\">");
        out.println("body {");
        out.println("\tmargin-left: 10%;");
        out.println("\tmargin-right: 10%;");
        out.println("\tbackground: white;");
        out.println("\tfont-family: sansserif;");
        out.println("}");
        out.println("</style>");
        out.println("</head>");
        out.println("<body>");

        String op = request.getParameter("op");
        // The home link appears only when an op is given and it is not searcherInfo; an empty op
        // still shows the link, although performOperation prints the home page.
        boolean showHomeLinks = (op != null) && (! op.equals("searcherInfo"));
        if (showHomeLinks) {
            out.println("<a href=\"servlet\">home</a>");
        }

        try {
            // The init failure is checked on every request and wrapped as a cause, so the trace
            // shows both this message and the original error.
            if (initException != null) {
                throw new Exception("Initialization error", initException);
            }

            // Runs inside the try so that failures from handlers, unknown ops and home page
            // generation all end up in the same error block.
            performOperation(request, out);
        }

        catch (Exception e) {
            // Errors are reported in the page body rather than through the response status, and
            // the page closing tags below are still written.
            out.println("<p>Exception:</p>");
            out.println("<pre>");
            // Escaped because exception messages can echo request text, such as the op value in
            // "No such operation", which could otherwise be read as markup.
            out.println(escapeHtml(StackTraceUtils.getStackTrace(e)));
            out.println("</pre>");
            out.println("</p>");
        }

        // The second home link mirrors the one printed before the content, under the same
        // condition.
        if (showHomeLinks) {
            out.println("<p><a href=\"servlet\">home</a>");
        }
        out.println("</body>");
        out.println("</html>");
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        // POST requests follow exactly the same path as GET, including the synchronized handling
        // in doGet.
        doGet(request, response);
    }

    /**
     * Lets other classes reach the servlet context; returns null if no instance has been
     * initialized yet.
     */
    public static ServletContext getContext() {
        return context;
    }

    @Override
    public void init(ServletConfig config)
        throws ServletException
    {
        // Calls the base init first so the base class keeps the config before this class uses it.
        super.init(config);

        context = config.getServletContext();

        // All five settings are context-wide init parameters, read from the servlet context rather
        // than from this servlet's own config.
        String driverClassName = context.getInitParameter("driverClassName");
        String url = context.getInitParameter("url");
        String username = context.getInitParameter("username");
        String password = context.getInitParameter("password");
        String maxPoolSize = context.getInitParameter("maxPoolSize");

        try {
            // Integer.parseInt throws NumberFormatException when maxPoolSize is missing or not a
            // number; that failure is caught below like any other init failure.
            ModelInit.init(driverClassName, url, username, password,
                           Integer.parseInt(maxPoolSize));
        }

        catch (Exception e) {
            // Swallowing the exception lets the servlet finish starting; the failure then appears
            // on every request through doGet instead of at deployment.
            initException = e;
        }
    }
}
