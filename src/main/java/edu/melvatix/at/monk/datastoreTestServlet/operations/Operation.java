/*
 * Builds the HTML for a search page and its results. Subclasses implement print, open a post form
 * with startForm, lay out criterion inputs in tables with printFormBody and the row helpers, and
 * close the form with endForm's submit button. On submission, getSearchCriteria turns the request
 * into a SearchCriteria holding one criterion per input type. The print...Results methods then
 * render the array or collection a search returned. Most result printers share one pattern: write
 * a header, emit at most MAX_ROWS rows, close the table, then call trunc with the full result size
 * so a note appears when rows were dropped.
 */
package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.datastoreTestServlet.HTMLGen;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.AuthorBirthDateCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.AuthorCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.AuthorDeathDateCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.AuthorNamePatternCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.AuthorNumCorporaCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.AuthorNumWordPartsCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.AuthorNumWordsCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.AuthorNumWorksCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.CaseCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.CorpusCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.CorpusNumAuthorsCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.CorpusNumWordPartsCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.CorpusNumWordsCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.CorpusNumWorksCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.CorpusTitlePatternCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.CountCumCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.CountNonCumCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.DegreeCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.FreqCumCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.FreqNonCumCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.LemmaCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.LemmaHeadWordPatternCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.LemmaHomonymCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.LemmaPatternCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.MajorWordClassCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.MoodCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.NegativeCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.NumberCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.PersonCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.PosCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.PosPatternCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.PubDateCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.PubDateEndCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.PubDateStartCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.SpellingCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.SpellingLengthCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.SpellingPatternCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.SyntaxCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.TenseCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WordClassCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WordColOrdinalCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WordNumPartsCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WordTagCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WordWorkOrdinalCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkNumAuthorsCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkNumWordPartsCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkNumWordsCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkPartAncestorOfCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkPartCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkPartDescendantOfCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkPartHasChildrenCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkPartHasWordsCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkPartLevelCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkPartNumWordPartsCumCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkPartNumWordPartsNonCumCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkPartNumWordsCumCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkPartNumWordsNonCumCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkPartSiblingOfCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkPartTitlePatternCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkPartTypePatternCriterionHTML;
import edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria.WorkTitlePatternCriterionHTML;
import edu.melvatix.at.monk.model.Author;
import edu.melvatix.at.monk.model.Concordance;
import edu.melvatix.at.monk.model.Container;
import edu.melvatix.at.monk.model.Corpus;
import edu.melvatix.at.monk.model.Counter;
import edu.melvatix.at.monk.model.CumKind;
import edu.melvatix.at.monk.model.Feature;
import edu.melvatix.at.monk.model.Lemma;
import edu.melvatix.at.monk.model.MajorWordClass;
import edu.melvatix.at.monk.model.Pos;
import edu.melvatix.at.monk.model.SearchCriteria;
import edu.melvatix.at.monk.model.Searcher;
import edu.melvatix.at.monk.model.Spelling;
import edu.melvatix.at.monk.model.Word;
import edu.melvatix.at.monk.model.WordClass;
import edu.melvatix.at.monk.model.WordPart;
import edu.melvatix.at.monk.model.Work;
import edu.melvatix.at.monk.model.WorkPart;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * Base for page operations. It inherits subtitle, table, escaping and formatting helpers from
 * HTMLGen and adds the form layout, criterion collection and result tables that subclasses share.
 */
public abstract class Operation extends HTMLGen {

    /**
     * Upper bound on data rows for the capped result tables; larger results are cut off inside the
     * loop and reported by trunc.
     */
    private static final int MAX_ROWS = 30000;

    /**
     * Each concrete operation writes its page body here, typically combining the form helpers
     * below with one of the result printers.
     */
    public abstract void print(HttpServletRequest request, PrintWriter out)
    throws Exception;

	/**
	 * The default does nothing, so subclasses with no separate action need not override it; it
	 * takes the same request and writer as print.
	 */
	public void doit(HttpServletRequest request, PrintWriter out) throws Exception {
	}

    /**
     * Opens a post form and records the operation in a hidden op field so the submitted request
     * carries it back. It must be matched by a later endForm call, which writes the closing form
     * tag.
     */
    public void startForm(PrintWriter out, String op) {
        out.println("<form method=\"post\">");
        out.println("<input type=\"hidden\" name=\"op\" value=\"" + op + "\">");
    }

    /**
     * Closes the form opened by startForm after adding a heading and a submit button; everything
     * printed between the two calls becomes part of the submitted request.
     */
    public void endForm(PrintWriter out) {
        printSubtitle(out, "Execute the Search");

        out.println("<blockquote>");

        out.println("<p><input type=\"submit\" name=\"submit\" value=\"submit\"></p>");

        out.println("</blockquote>");

        out.println("</form>");
    }

    /**
     * Opens a one-row table and its first cell so several criterion inputs can sit side by side.
     * Callers put formSep between inputs and finish with endFormRow; skipping endFormRow leaves
     * the table open.
     */
    public void startFormRow(PrintWriter out) {
        out.println("<table cellpadding=\"6\">");
        out.println("<tr>");
        out.println("<td><p>");
    }

    /**
     * Ends the current cell and opens the next one in the same row, which moves the next input
     * into a new column.
     */
    public void formSep(PrintWriter out) {
        out.println("</td>");
        out.println("<td><p>");
    }

    /**
     * Closes the last cell, the row and the table begun by startFormRow.
     */
    public void endFormRow(PrintWriter out) {
        out.println("</td>");
        out.println("</tr>");
        out.println("</table>");
    }

	/**
	 * Row labels for sort keys, indexed by sort position. Only three exist, so multi-key sort
	 * sections are limited to three rows.
	 */
	private static String[] sortOptionLabels = {"First", "Second", "Third"};

	/**
	 * Prints n drop-down lists named sortOption0 up to sortOption(n-1), each offering every value
	 * of the given enum. When n is above one it must be at most three, or the label lookup throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void printSortOptionFormSection(PrintWriter out, Enum[] values, int n) {

		printSubtitle(out, "Sort Options");

		out.println("<blockquote>");
		out.println("<table>");

		// Writes one table row per sort key; the field name takes the loop index so the request
		// can tell the keys apart by position.
		for (int i=0; i<n; i++) {

			out.println("<tr>");
			out.println("<td align=\"right\">");
			// With a single key the label cell is left empty, because ordinal labels only make
			// sense when there are several keys.
			if (n > 1)
				out.println(sortOptionLabels[i] + ":");
			out.println("</td>");
			out.println("<td allign=\"left\">");
			out.println("<select name=\"sortOption" + i + "\">");

			for (Enum option : values) {

				// Turns the constant name into a readable label by splitting on underscores,
				// keeping each word's first letter as is, lower-casing the rest and joining the
				// words with spaces. For example WORK_PART_TAG becomes Work Part Tag.
				// StringTokenizer skips empty tokens, so doubled underscores never reach charAt(0)
				// with an empty word.
				StringTokenizer tok = new StringTokenizer(option.name(), "_");
				StringBuffer buf = new StringBuffer();
				boolean first = true;
				while (tok.hasMoreTokens()) {
					if (!first)
						buf.append(" ");
					first = false;
					String str = tok.nextToken();
					buf.append(str.charAt(0));
					buf.append(str.substring(1).toLowerCase());
				}

				// The submitted value is the raw constant name, which the receiving side can match
				// against the enum; only the visible label is reformatted.
				out.println("<option value=\"" + option.name() + "\">" + buf.toString() + "</option>");
			}

			out.println("</select>");

			out.println("</td>");

			out.println("</tr>");
		}

		out.println("</table>");
		out.println("</blockquote>");
	}

	/**
	 * Prints only the criterion inputs that apply to the given result kind, grouped under
	 * headings. Which groups appear depends on the names Searcher reports for resultName. The one
	 * exception is the count group, which depends only on the name's suffix.
	 */
	public void printFormBody(PrintWriter out, String resultName) {

		// Get names of search criteria relevant to this operation.

		Collection<String> criterionNames = Searcher.getCriterionNames(resultName);

		// Look for various groups of criteria.

		boolean corpusGroup = criterionNames.contains("CorpusCriterion");
		// As with corpusGroup, each group is keyed to a single anchor criterion name. When the
		// anchor is present, every input in that group is printed, whether or not its other
		// criteria were reported.
		boolean workGroup = criterionNames.contains("WorkCriterion");
		boolean workPartGroup = criterionNames.contains("WorkPartCriterion");
		boolean authorGroup = criterionNames.contains("AuthorCriterion");
		// The shared bibliographic heading appears when at least one of the four sub-groups is on,
		// so it never stands alone with nothing under it.
		boolean bibGroup = corpusGroup | workGroup | workPartGroup | authorGroup;

		boolean wordGroup = criterionNames.contains("WordTagCriterion");

		boolean lemmaGroup = criterionNames.contains("LemmaCriterion");
		boolean spellingGroup = criterionNames.contains("SpellingCriterion");
		boolean posGroup = criterionNames.contains("PosCriterion");
		boolean wordClassGroup = criterionNames.contains("WordClassCriterion");
		boolean majorWordClassGroup = criterionNames.contains("MajorWordClassCriterion");
		// The same rule applies to the morphological heading: it is shown when any of its five
		// sub-groups is present.
		boolean morphGroup = lemmaGroup | spellingGroup |
			posGroup | wordClassGroup | majorWordClassGroup;
		

		// Count inputs are not tied to a reported criterion name. Any resultName ending in
		// WordFormCount shows them, and any other name hides them.
		boolean counterGroup = resultName.endsWith("WordFormCount");


		// Bibliographic criteria.
		if (bibGroup) {

			printSubtitle(out, "Bibliographic Search Criteria");

			out.println("<blockquote>");

			// Inputs are paired two to a row with startFormRow, formSep and endFormRow; the order
			// of calls here sets the on-screen column order.
			if (corpusGroup) {
		
				printSubSubtitle(out, "Corpus criteria");
		
				startFormRow(out);
				CorpusCriterionHTML.printFormElement(out);
				formSep(out);
				CorpusTitlePatternCriterionHTML.printFormElement(out);
				endFormRow(out);
		
				startFormRow(out);
				CorpusNumWordsCriterionHTML.printFormElement(out);
				formSep(out);
				CorpusNumWordPartsCriterionHTML.printFormElement(out);
				endFormRow(out);
		
				startFormRow(out);
				CorpusNumWorksCriterionHTML.printFormElement(out);
				formSep(out);
				CorpusNumAuthorsCriterionHTML.printFormElement(out);
				endFormRow(out);
			}

			if (workGroup) {
		
				printSubSubtitle(out, "Work criteria");
		
				startFormRow(out);
				WorkCriterionHTML.printFormElement(out);
				formSep(out);
				WorkTitlePatternCriterionHTML.printFormElement(out);
				endFormRow(out);
		
				startFormRow(out);
				PubDateCriterionHTML.printFormElement(out);
				formSep(out);
				WorkNumAuthorsCriterionHTML.printFormElement(out);
				endFormRow(out);
		
				startFormRow(out);
				PubDateStartCriterionHTML.printFormElement(out);
				formSep(out);
				PubDateEndCriterionHTML.printFormElement(out);
				endFormRow(out);
		
				startFormRow(out);
				WorkNumWordsCriterionHTML.printFormElement(out);
				formSep(out);
				WorkNumWordPartsCriterionHTML.printFormElement(out);
				endFormRow(out);
			}

			if (authorGroup) {
		
				printSubSubtitle(out, "Author criteria");
		
				startFormRow(out);
				AuthorCriterionHTML.printFormElement(out);
				formSep(out);
				AuthorNamePatternCriterionHTML.printFormElement(out);
				endFormRow(out);
		
				startFormRow(out);
				AuthorBirthDateCriterionHTML.printFormElement(out);
				formSep(out);
				AuthorDeathDateCriterionHTML.printFormElement(out);
				endFormRow(out);
		
				startFormRow(out);
				AuthorNumWordsCriterionHTML.printFormElement(out);
				formSep(out);
				AuthorNumWordPartsCriterionHTML.printFormElement(out);
				endFormRow(out);
		
				startFormRow(out);
				AuthorNumWorksCriterionHTML.printFormElement(out);
				formSep(out);
				AuthorNumCorporaCriterionHTML.printFormElement(out);
				endFormRow(out);
			}

			if (workPartGroup) {
		
				printSubSubtitle(out, "Work part criteria");
		
				startFormRow(out);
				WorkPartCriterionHTML.printFormElement(out);
				formSep(out);
				WorkPartTitlePatternCriterionHTML.printFormElement(out);
				endFormRow(out);
		
				// This row has a single input and no formSep, so it has only one cell.
				startFormRow(out);
				WorkPartTypePatternCriterionHTML.printFormElement(out);
				endFormRow(out);
		
				startFormRow(out);
				WorkPartNumWordsCumCriterionHTML.printFormElement(out);
				formSep(out);
				WorkPartNumWordsNonCumCriterionHTML.printFormElement(out);
				endFormRow(out);
		
				startFormRow(out);
				WorkPartNumWordPartsCumCriterionHTML.printFormElement(out);
				formSep(out);
				WorkPartNumWordPartsNonCumCriterionHTML.printFormElement(out);
				endFormRow(out);
		
				// Three inputs in one row need two formSep calls; each extra input needs one more.
				startFormRow(out);
				WorkPartLevelCriterionHTML.printFormElement(out);
				formSep(out);
				WorkPartHasChildrenCriterionHTML.printFormElement(out);
				formSep(out);
				WorkPartHasWordsCriterionHTML.printFormElement(out);
				endFormRow(out);
		
				startFormRow(out);
				WorkPartDescendantOfCriterionHTML.printFormElement(out);
				formSep(out);
				WorkPartAncestorOfCriterionHTML.printFormElement(out);
				endFormRow(out);
		
				startFormRow(out);
				WorkPartSiblingOfCriterionHTML.printFormElement(out);
				endFormRow(out);
			}

			// Closes the blockquote opened at the start of the bibliographic section, after every
			// enabled sub-group has been printed.
			out.println("</blockquote>");
		}

		// Word criteria.
		if (wordGroup) {

			printSubtitle(out, "Word Search Criteria");

			out.println("<blockquote>");

			startFormRow(out);
			WordTagCriterionHTML.printFormElement(out);
			formSep(out);
			WordNumPartsCriterionHTML.printFormElement(out);
			endFormRow(out);

			startFormRow(out);
			WordWorkOrdinalCriterionHTML.printFormElement(out);
			formSep(out);
			WordColOrdinalCriterionHTML.printFormElement(out);
			endFormRow(out);

			out.println("</blockquote>");
		}

		// Morphological criteria.
		if (morphGroup) {

			printSubtitle(out, "Morphological Search Criteria");

			out.println("<blockquote>");

			if (lemmaGroup) {

				startFormRow(out);
				LemmaCriterionHTML.printFormElement(out);
				formSep(out);
				LemmaPatternCriterionHTML.printFormElement(out);
				endFormRow(out);

				startFormRow(out);
				LemmaHeadWordPatternCriterionHTML.printFormElement(out);
				formSep(out);
				LemmaHomonymCriterionHTML.printFormElement(out);
				endFormRow(out);
			}

			if (spellingGroup) {	
	
				startFormRow(out);
				SpellingCriterionHTML.printFormElement(out);
				formSep(out);
				SpellingPatternCriterionHTML.printFormElement(out);
				endFormRow(out);
	
				startFormRow(out);
				SpellingLengthCriterionHTML.printFormElement(out);
				endFormRow(out);
			}

			if (posGroup) {	
	
				startFormRow(out);
				PosCriterionHTML.printFormElement(out);
				formSep(out);
				PosPatternCriterionHTML.printFormElement(out);
				endFormRow(out);
			}

			// Word class and major word class share a row when the word class group is present.
			// The major word class input is therefore shown here even if MajorWordClassCriterion
			// was not reported.
			if (wordClassGroup) {	
	
				startFormRow(out);
				WordClassCriterionHTML.printFormElement(out);
				formSep(out);
				MajorWordClassCriterionHTML.printFormElement(out);
				endFormRow(out);
			}

			// The major word class input appears on its own only when the word class group is
			// absent, which keeps it from printing twice when both groups are present.
			if (!wordClassGroup && majorWordClassGroup) {	
	
				startFormRow(out);
				MajorWordClassCriterionHTML.printFormElement(out);
				endFormRow(out);
			}

			// The POS feature inputs belong to the POS group but are printed after the word class
			// rows, which is why posGroup is tested a second time.
			if (posGroup) {	
	
				startFormRow(out);
				SyntaxCriterionHTML.printFormElement(out);
				formSep(out);
				TenseCriterionHTML.printFormElement(out);
				formSep(out);
				MoodCriterionHTML.printFormElement(out);
				formSep(out);
				CaseCriterionHTML.printFormElement(out);
				endFormRow(out);
	
				startFormRow(out);
				PersonCriterionHTML.printFormElement(out);
				formSep(out);
				NumberCriterionHTML.printFormElement(out);
				formSep(out);
				DegreeCriterionHTML.printFormElement(out);
				formSep(out);
				NegativeCriterionHTML.printFormElement(out);
				endFormRow(out);
			}

			out.println("</blockquote>");
		}

		// Counter criteria.
		if (counterGroup) {

			printSubtitle(out, "Count Search Criteria");

			out.println("<blockquote>");

			// Cumulative and non-cumulative variants share a row, with the count row first and
			// then the frequency row.
			startFormRow(out);
			CountCumCriterionHTML.printFormElement(out);
			formSep(out);
			CountNonCumCriterionHTML.printFormElement(out);
			endFormRow(out);

			startFormRow(out);
			FreqCumCriterionHTML.printFormElement(out);
			formSep(out);
			FreqNonCumCriterionHTML.printFormElement(out);
			endFormRow(out);

			out.println("</blockquote>");
		}
	}

    /**
     * Builds criteria from the request by constructing one HTML criterion per input type and
     * adding it, whether or not printFormBody showed that input for the current operation. Each
     * constructor receives the request and may throw, and the exception propagates to the caller.
     * What an input left blank contributes is decided inside each criterion class.
     */
    public SearchCriteria getSearchCriteria(HttpServletRequest request)
    throws Exception {

		SearchCriteria criteria = new SearchCriteria();

		// Criteria are added in the same grouping the form uses: bibliographic first, then word,
		// morphological and count criteria.
		criteria.add(new CorpusCriterionHTML(request));
		criteria.add(new CorpusTitlePatternCriterionHTML(request));
		criteria.add(new CorpusNumWorksCriterionHTML(request));
		criteria.add(new CorpusNumAuthorsCriterionHTML(request));
		criteria.add(new CorpusNumWordsCriterionHTML(request));
		criteria.add(new CorpusNumWordPartsCriterionHTML(request));

		criteria.add(new WorkCriterionHTML(request));
		criteria.add(new WorkTitlePatternCriterionHTML(request));
		criteria.add(new PubDateCriterionHTML(request));
		criteria.add(new PubDateStartCriterionHTML(request));
		criteria.add(new PubDateEndCriterionHTML(request));
		criteria.add(new WorkNumAuthorsCriterionHTML(request));
		criteria.add(new WorkNumWordsCriterionHTML(request));
		criteria.add(new WorkNumWordPartsCriterionHTML(request));

		criteria.add(new AuthorCriterionHTML(request));
		criteria.add(new AuthorNamePatternCriterionHTML(request));
		criteria.add(new AuthorBirthDateCriterionHTML(request));
		criteria.add(new AuthorDeathDateCriterionHTML(request));
		criteria.add(new AuthorNumWorksCriterionHTML(request));
		criteria.add(new AuthorNumCorporaCriterionHTML(request));
		criteria.add(new AuthorNumWordsCriterionHTML(request));
		criteria.add(new AuthorNumWordPartsCriterionHTML(request));

		criteria.add(new WorkPartCriterionHTML(request));
		criteria.add(new WorkPartTitlePatternCriterionHTML(request));
		criteria.add(new WorkPartTypePatternCriterionHTML(request));
		criteria.add(new WorkPartNumWordsCumCriterionHTML(request));
		criteria.add(new WorkPartNumWordsNonCumCriterionHTML(request));
		criteria.add(new WorkPartNumWordPartsCumCriterionHTML(request));
		criteria.add(new WorkPartNumWordPartsNonCumCriterionHTML(request));
		criteria.add(new WorkPartLevelCriterionHTML(request));
		criteria.add(new WorkPartHasChildrenCriterionHTML(request));
		criteria.add(new WorkPartHasWordsCriterionHTML(request));
		criteria.add(new WorkPartDescendantOfCriterionHTML(request));
		criteria.add(new WorkPartAncestorOfCriterionHTML(request));
		criteria.add(new WorkPartSiblingOfCriterionHTML(request));

		criteria.add(new WordTagCriterionHTML(request));
		criteria.add(new WordNumPartsCriterionHTML(request));
		criteria.add(new WordWorkOrdinalCriterionHTML(request));
		criteria.add(new WordColOrdinalCriterionHTML(request));

		criteria.add(new LemmaCriterionHTML(request));
		criteria.add(new LemmaPatternCriterionHTML(request));
		criteria.add(new LemmaHeadWordPatternCriterionHTML(request));
		criteria.add(new LemmaHomonymCriterionHTML(request));

		criteria.add(new SpellingCriterionHTML(request));
		criteria.add(new SpellingPatternCriterionHTML(request));
		criteria.add(new SpellingLengthCriterionHTML(request));

		criteria.add(new PosCriterionHTML(request));
		criteria.add(new PosPatternCriterionHTML(request));

		criteria.add(new WordClassCriterionHTML(request));
		criteria.add(new MajorWordClassCriterionHTML(request));

		criteria.add(new SyntaxCriterionHTML(request));
		criteria.add(new TenseCriterionHTML(request));
		criteria.add(new MoodCriterionHTML(request));
		criteria.add(new CaseCriterionHTML(request));
		criteria.add(new PersonCriterionHTML(request));
		criteria.add(new NumberCriterionHTML(request));
		criteria.add(new DegreeCriterionHTML(request));
		criteria.add(new NegativeCriterionHTML(request));

		criteria.add(new CountCumCriterionHTML(request));
		criteria.add(new CountNonCumCriterionHTML(request));
		criteria.add(new FreqCumCriterionHTML(request));
		criteria.add(new FreqNonCumCriterionHTML(request));

		return criteria;
    }

	/**
	 * Prints the truncation note only when the full count exceeds MAX_ROWS. With 30,000 rows
	 * nothing is printed because every row was shown; with 30,001 the note appears and the last
	 * row is missing. Callers must pass the full result size, not the printed row count, which
	 * never exceeds MAX_ROWS.
	 */
	public void trunc(PrintWriter out, long ct) {
		if (ct > MAX_ROWS)
	    	out.println("<p>Table truncated to first " + commas(MAX_ROWS) + " rows</p>");
	}

    /**
     * Writes one row per corpus, up to MAX_ROWS. A null array fails at result.length; an empty one
     * yields a table with only the header row and no truncation note.
     */
    public void printCorpusResults(PrintWriter out, Corpus[] result)
    throws Exception {

		// The total size is taken before the loop so trunc can compare the full count against the
		// cap.
		long ct = result.length;

		printSubtitle(out, "Query Results");
		startTable(out);

		// Header labels contain br tags and go to the non-escaping printer so the breaks render.
		// Data cells are likewise built as HTML, with plain tag text passed through escape first.
		printTableHeaderNoEscape(out,
			"Tag", "Title", 
			"Num<br>works", "Num<br>authors", 
			"Num<br>words", "Num<br>word<br>parts");

		long k = 0;

		for (Corpus corpus : result) {

			// k counts rows already printed, and the check comes before printing, so at most
			// MAX_ROWS rows appear.
			if (k >= MAX_ROWS)
				break;

			String tag = escape(corpus.getTag());
			String title = formatCorpusTitle(corpus);
			int numWorks = corpus.getNumWorks();
			int numAuthors = corpus.getNumAuthors();
			long numWords = corpus.getNumWords();
			long numWordParts = corpus.getNumWordParts();

			printTableRowNoEscape(out, tag, 
				title, 
				commas(numWorks), commas(numAuthors), 
				commas(numWords), commas(numWordParts));

			k++;
		}

		endTable(out);

		// trunc is called after endTable so the note appears below the table rather than inside
		// it.
		trunc(out, ct);
    }

    /**
     * Uses the same capped-table pattern as the corpus results, plus a column that lists every
     * author of the work.
     */
    public void printWorkResults(PrintWriter out, Work[] result)
    throws Exception {

		long ct = result.length;

		printSubtitle(out, "Query Results");
		startTable(out);

		printTableHeaderNoEscape(out,
			"Corpus", "Tag", 
			"Title", "Pub<br>date", 
			"Author(s)", "Num<br>authors", 
			"Num<br>words", "Num<br>word<br>parts");

		long k = 0;

		for (Work work : result) {

			if (k >= MAX_ROWS)
				break;


			String corpusTitle = formatCorpusTitle(work.getCorpus());
			String tag = escape(work.getTag());
			String workTitle = formatWorkTitle(work);
			String pubDate = formatPubDate(work);

			StringBuffer buf = new StringBuffer();
			// Each author name is followed by a br, so authors stack one per line in the cell,
			// with a trailing break after the last one. A work with no authors gets an empty cell.
			for (Author author : work.getAuthors()) {
				buf.append(formatAuthorName(author));
				buf.append("<br>");
			}
			String authors = buf.toString();

			int numAuthors = work.getNumAuthors();
			// Word and word part counts here use the cumulative kind, while the work part table
			// shows both kinds side by side.
			long numWords = work.getNumWords(CumKind.CUM);
			long numWordParts = work.getNumWordParts(CumKind.CUM);

			printTableRowNoEscape(out, corpusTitle, 
				tag, workTitle, 
				pubDate, authors,
				commas(numAuthors),
				commas(numWords), commas(numWordParts));

			k++;
		}

		endTable(out);

		trunc(out, ct);
    }

    /**
     * Like the other result tables, but it adds a line of instructions above the table and shows
     * each part's parent work and corpus, plus both cumulative and non-cumulative counts.
     */
    public void printWorkPartResults(PrintWriter out, WorkPart[] result)
    throws Exception {

		long ct = result.length;

		printSubtitle(out, "Query Results");
		out.println("<p>To see the text for a work part, click its title.");
		out.println("<p>");
		startTable(out);

		printTableHeaderNoEscape(out,
			"Corpus", "Work", 
			"Tag", "Title", "Type",
			"Level", 
			"Has<br>children", "Has<br>text", "Has<br>words", 
			"Num<br>words<br>cum", "Num<br>words<br>non-cum",
			"Num<br>word<br>parts<br>cum", "Num<br>word<br>parts<br>non-cum");

		long k = 0;

		for (WorkPart workPart : result) {

			if (k >= MAX_ROWS)
				break;

			// The corpus is reached through the work rather than directly from the work part.
			Work work = workPart.getWork();

			String corpusTitle = formatCorpusTitle(work.getCorpus());
			String workTitle = formatWorkTitle(work);
			String tag = escape(workPart.getTag());
			String workPartTitle = formatWorkPartTitle(workPart);
			String workPartType = escape(workPart.getType());
			int level = workPart.getLevel();
			// Booleans are shown as the literal text true or false.
			boolean hasChildren = workPart.hasChildren();
			boolean hasText =  workPart.hasText();
			boolean hasWords =  workPart.hasWords();
			
			printTableRowNoEscape(out, corpusTitle, 
				workTitle, 
				tag, workPartTitle, workPartType,
				commas(level),
				Boolean.toString(hasChildren), 
				Boolean.toString(hasText), 
				Boolean.toString(hasWords), 
				commas(workPart.getNumWords(CumKind.CUM)), 
				commas(workPart.getNumWords(CumKind.NON_CUM)), 
				commas(workPart.getNumWordParts(CumKind.CUM)), 
				commas(workPart.getNumWordParts(CumKind.NON_CUM)));

			k++;
		}

		endTable(out);

		trunc(out, ct);
    }

    public void printAuthorResults(PrintWriter out, Author[] result)
    throws Exception {

		long ct = result.length;

		printSubtitle(out, "Query Results");
		startTable(out);

		printTableHeaderNoEscape(out,
			"Tag", "Name", 
			"Birth<br>year", "Death<br>year", 
			"Num<br>works", "Num<br>corpora",
			"Num<br>words", "Num<br>word<br>parts");

		long k = 0;

		for (Author author : result) {

			if (k >= MAX_ROWS)
				break;

			String tag = escape(author.getTag());
			String name = formatAuthorName(author);
			int birthYear = author.getBirthYear();
			int deathYear = author.getDeathYear();
			int numWorks = author.getNumWorks();
			int numCorpora = author.getNumCorpora();
			long numWords = author.getNumWords();
			long numWordParts = author.getNumWordParts();

			printTableRowNoEscape(out, tag, 
				name, 
				Integer.toString(birthYear),
				Integer.toString(deathYear),
				commas(numWorks), commas(numCorpora), 
				commas(numWords), commas(numWordParts));

			k++;
		}

		endTable(out);

		trunc(out, ct);
    }


    /**
     * Prints one row per word, with columns for its corpus, work and work part tags and for the
     * lemma and POS of each of its parts.
     */
    public void printWordResults(PrintWriter out, Word[] result) throws Exception {

		long ct = result.length;

		printSubtitle(out, "Query Results");
		startTable(out);

		printTableHeaderNoEscape(out,
			"Tag", "Corpus", "Work", "Work Part",
			"Lemma", "Pos",
			"Spelling",
			"PuncBefore", "PuncAfter", "LineBreak",
			"numWordParts", "workOrdinal", "colOrdinal");


		long k = 0;

		for (Word word : result) {

			if (k >= MAX_ROWS)
				break;

			String tag = formatWordTag(word);
			String corpus = formatCorpusTag(word.getCorpus());
			String work = formatWorkTag(word.getWork());
			String workPart = formatWorkPartTag(word.getWorkPart());

			WordPart[] wordParts = word.getWordParts();

			// Lemma and POS strings are built in parallel with matching br separators, so the nth
			// line of the lemma cell lines up with the nth line of the POS cell. A word with two
			// parts gives lemmaA<br>lemmaB beside posA<br>posB; a word with no parts gives two
			// empty cells.
			StringBuffer lemmaBuf = new StringBuffer();
			StringBuffer posBuf = new StringBuffer();

			// first suppresses the separator before the first part, so neither cell starts with a
			// break.
			boolean first = true;
			for (WordPart wordPart : wordParts) {
				if (!first) {
					lemmaBuf.append("<br>");
					posBuf.append("<br>");
				}
				first = false;
				lemmaBuf.append(formatLemmaTag(wordPart.getLemma()));
				posBuf.append(formatPosTag(wordPart.getPos()));
			}

			String lemma = lemmaBuf.toString();
			String pos = posBuf.toString();

			String spelling = escape(word.getSpelling().getTag());
			// Punctuation is wrapped in dollar signs so an empty or whitespace-only value stays
			// visible; no punctuation displays as $$.
			String puncBefore = "$" + escape(word.getPuncBefore()) + "$";
			String puncAfter = "$" + escape(word.getPuncAfter()) + "$";
			String lineBreak = Boolean.toString(word.getLineBreak());

			int numWordParts = word.getNumWordParts();
			long workOrdinal = word.getWorkOrdinal();
			long colOrdinal = word.getColOrdinal();

			printTableRowNoEscape(out, tag, corpus, work, workPart,
				lemma, pos, spelling,
				puncBefore, puncAfter, lineBreak,
				commas(numWordParts), 
				commas(workOrdinal), commas(colOrdinal));

			k++;
		}

		endTable(out);

		trunc(out, ct);
    }

    /**
     * Prints one row per concordance entry: the word's tag, the left context right-aligned, then
     * the word in bold blue followed by the right context, so the keywords form a column. Unlike
     * the other printers, it writes no subtitle, has no MAX_ROWS cap and never calls trunc, so
     * every entry is printed.
     */
    public void printConcordanceResults(PrintWriter out, Collection<Concordance> result) {

		out.println("<table>");

		for (Concordance c : result) {

			Word word = c.getWord();
			// The same length argument is passed for both sides so the contexts around the keyword
			// are balanced.
			String leftText = c.getLeftText(50);
			String rightText = c.getRightText(50);

			out.println("<tr>");
			out.println("<td align=\"right\">" + formatWordTag(word) + ": </td>");
			out.println("<td align=\"right\">" + escape(leftText) + "</td>");
			out.println("<td align=\"left\"><span style=\"color : blue; font-weight : bold\">" + 
				escape(word.getSpelling().getTag()) + "</span>" + escape(rightText) + "</td>");
			out.println("</tr>");
		}

		out.println("</table>");
    }

    /**
     * Capped table of lemmas showing tag, headword, homonym number and word class.
     */
    public void printLemmaResults(PrintWriter out, Lemma[] result)
    throws Exception {

		long ct = result.length;

		printSubtitle(out, "Query Results");
		startTable(out);

		printTableHeaderNoEscape(out,
			"Tag", "Headword", "Homonym", "Word class");

		long k = 0;

		for (Lemma lemma : result) {

			if (k >= MAX_ROWS)
				break;

			String tag = formatLemmaTag(lemma);
			String headword = escape(lemma.getHeadWord());
			int homonym = lemma.getHomonym();
			String wordClass = formatWordClassTag(lemma.getWordClass());	

			printTableRowNoEscape(out, tag, headword, commas(homonym), wordClass);

			k++;
		}

		endTable(out);

		trunc(out, ct);
    }

    /**
     * Capped table of POS entries, with one column per grammatical category, each rendered by
     * formatTag from that category's getter.
     */
    public void printPosResults(PrintWriter out, Pos[] result)
    throws Exception {

		long ct = result.length;

		printSubtitle(out, "Query Results");
		startTable(out);

		printTableHeaderNoEscape(out,
			"Tag", "Word<br>class", "Syntax", 
			"Tense", "Mood", "Case", 
			"Person", "Number", "Degree", "Negative");

		long k = 0;

		for (Pos pos : result) {

			if (k >= MAX_ROWS)
				break;

			String tag = formatPosTag(pos);
			String wordClassTag = formatWordClassTag(pos.getWordClass());
			String syntaxTag = formatTag(pos.getSyntaxCategory());
			String tenseTag = formatTag(pos.getTenseCategory());
			String moodTag = formatTag(pos.getMoodCategory());
			String caseTag = formatTag(pos.getCaseCategory());
			String personTag = formatTag(pos.getPersonCategory());
			String numberTag = formatTag(pos.getNumberCategory());
			String degreeTag = formatTag(pos.getDegreeCategory());
			String negativeTag = formatTag(pos.getNegativeCategory());

			printTableRowNoEscape(out, tag, 
				wordClassTag,
				syntaxTag, tenseTag, moodTag, caseTag, personTag, numberTag, degreeTag, negativeTag);

			k++;
		}

		endTable(out);

		trunc(out, ct);
    }

    /**
     * Renders a one-column table of plain tag strings. The header comes from posCatInfo, so the
     * same method serves any category the info object describes.
     */
    public void printPosCatResults(PrintWriter out, PosCatInfo posCatInfo)
    throws Exception {

		// Get result of query and its size.

		Collection<String> result = posCatInfo.getResult();
		// The collection's size is read before iterating so trunc sees the full count.
		long ct = result.size();

		// Print out result.

		printSubtitle(out, "Query Results");
		startTable(out);

		printTableHeaderNoEscape(out, posCatInfo.getTableHeader());

		long k = 0;

		for (String tag : result) {

			if (k >= MAX_ROWS)
				break;

			// Each tag is escaped here because it is raw text from the result collection.
			printTableRowNoEscape(out, escape(tag));

			k++;
		}

		endTable(out);

		trunc(out, ct);
    }

    /**
     * Capped table of spellings with their lengths.
     */
    public void printSpellingResults(PrintWriter out, Spelling[] result)
    throws Exception {

		long ct = result.length;

		printSubtitle(out, "Query Results");
		startTable(out);

		printTableHeaderNoEscape(out,
			"Spelling", "Length");

		long k = 0;

		for (Spelling spelling : result) {
			if (k >= MAX_ROWS)
				break;
			String tag = escape(spelling.getTag());
			// Length is shown with thousands separators, like the other numbers.
			int length = spelling.getLength();

			printTableRowNoEscape(out, tag, commas(length));

			k++;
		}

		endTable(out);

		trunc(out, ct);
    }


    /**
     * Capped table pairing each word class with the tag of the major word class it belongs to.
     */
    public void printWordClassResults(PrintWriter out, WordClass[] result)
    throws Exception {

		long ct = result.length;

		printSubtitle(out, "Query Results");
		startTable(out);

		printTableHeaderNoEscape(out,
			"Word<br>class", "Major<br>word<br>class");

		long k = 0;

		for (WordClass wordClass : result) {

			if (k >= MAX_ROWS)
				break;

			String tag = formatWordClassTag(wordClass);
			String majorWordClassTag = escape(wordClass.getMajorWordClass().getTag());

			printTableRowNoEscape(out, tag, majorWordClassTag);

			k++;
		}

		endTable(out);

		trunc(out, ct);
    }

    /**
     * Capped single-column table of major word class tags.
     */
    public void printMajorWordClassResults(PrintWriter out, MajorWordClass[] result)
    throws Exception {

		long ct = result.length;

		printSubtitle(out, "Query Results");
		startTable(out);

		printTableHeaderNoEscape(out,
			"Major<br>word<br>class");

		long k = 0;

		for (MajorWordClass majorWordClass : result) {

			if (k >= MAX_ROWS)
				break;

			String tag = escape(majorWordClass.getTag());

			printTableRowNoEscape(out, tag);

			k++;
		}

		endTable(out);

		trunc(out, ct);
    }

    /**
     * Prints counters in a table whose leading columns vary. containerInfo and featureInfo each
     * say how many columns they need, supply a header for each column index and render one cell
     * per index for each counter. Four fixed columns follow: count and frequency for the
     * cumulative kind, then for the non-cumulative kind.
     */
    public void printCountResults(PrintWriter out, ContainerInfo containerInfo, FeatureInfo featureInfo, Counter[] result)
    throws Exception {

		// Number of table columns for container and feature.

		int numContainerCols = containerInfo.getNumTableCols();
		int numFeatureCols = featureInfo.getNumTableCols();

		// Number of rows in result.

		long ct = result.length;

		// Start table.

		printSubtitle(out, "Query Results");
		startTable(out);

		// Print column headers.  We need to do this manually because 
		// we need a two-level header, and the printTableHeaderNoEscape
		// method can't handle that.

        out.println("<tr>");
        // The top header row groups the columns. With two container columns and one feature column
        // the spans are 2, 1, 2 and 2, giving seven columns, which matches the 2 + 1 + 4 cells of
        // the second header row and of each data row.
        out.println("<th colspan=\"" + numContainerCols + "\">Containter</th>");
        out.println("<th colspan=\"" + numFeatureCols + "\">Feature</th>");
        out.println("<th colspan=\"2\">Cumulative</th>");
        out.println("<th colspan=\"2\">Non-Cumulative</th>");
        out.println("</tr>");
        out.println("<tr>");
        // Per-column labels come from the info objects and are printed as given; this method does
        // not escape them.
        for (int i = 0; i < numContainerCols; i++) {
            out.println("<th>" + containerInfo.getTableHeader(i) + "</th>");
        }
        for (int i = 0; i < numFeatureCols; i++) {
            out.println("<th>" + featureInfo.getTableHeader(i) + "</th>");
        }
        out.println("<th>Count</th>");
        out.println("<th>Freq</th>");
        out.println("<th>Count</th>");
        out.println("<th>Freq</th>");
        out.println("</tr>");

		// Print out data rows.

		long k = 0;

		for (Counter counter : result) {

			// Uses the same row cap as the other tables; trunc below reports any counters not
			// shown.
			if (k >= MAX_ROWS)
				break;

			Container container = counter.getContainer();
			Feature feature = counter.getFeature();

			long countCum = counter.getCount(CumKind.CUM);
			double freqCum = counter.getFreq(CumKind.CUM);
			long countNonCum = counter.getCount(CumKind.NON_CUM);
			double freqNonCum = counter.getFreq(CumKind.NON_CUM);

			out.println("<tr>");

            // Cell i uses column index i, so the data cells line up by index with the headers
            // printed above.
            for (int i = 0; i < numContainerCols; i++) {
                out.println("<td>" + containerInfo.getTableData(container, i) + "</td>");
            }
            for (int i = 0; i < numFeatureCols; i++) {
                out.println("<td>" + featureInfo.getTableData(feature, i) + "</td>");
            }

			out.println("<td>" + commas(countCum) + "</td>");
			// Counts are printed with thousands separators via commas, and frequencies go through
			// formatFreq.
			out.println("<td>" + formatFreq(freqCum) + "</td>");
			out.println("<td>" + commas(countNonCum) + "</td>");
			out.println("<td>" + formatFreq(freqNonCum) + "</td>");

			out.println("</tr>");

			k++;
		}

		endTable(out);

		trunc(out, ct);
    }
}
