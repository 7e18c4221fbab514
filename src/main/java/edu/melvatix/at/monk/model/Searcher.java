package edu.melvatix.at.monk.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns search criteria into one SQL query per result name and runs it.
 * <P>
 * Each table that criteria restrict has a fixed alias: c corpus, w work, wp work part, a author,
 * wd word, l lemma, p pos, s spelling, wc word class. A result starts from one table and tells,
 * for each alias it can reach, the expression that holds that table's id; a criterion applies to
 * a result when its alias can be reached. The query joins only the tables that its non-empty
 * criteria need. Example: Work with a corpus title pattern gives
 * <pre>
 * select distinct w.id as workId from workpart w, corpus c
 * where w.isWork = 1 and c.id = w.corpus and c.title like "Nine%"
 * </pre>
 */
public class Searcher {

    /**
     * Criterion, the alias of the table it restricts, and the column it tests: null for the
     * table's id, a column of that table, "start,end" for two columns, or a column of another
     * alias, written with that alias.
     */
    private static final String[][] CRITERIA = {
        {"CorpusCriterion", "c", null},
        {"CorpusTitlePatternCriterion", "c", "title"},
        {"CorpusNumWorksCriterion", "c", "numWorks"},
        {"CorpusNumAuthorsCriterion", "c", "numAuthors"},
        {"CorpusNumWordsCriterion", "c", "numWords"},
        {"CorpusNumWordPartsCriterion", "c", "numWordParts"},
        {"WorkCriterion", "w", null},
        {"WorkTitlePatternCriterion", "w", "title"},
        {"PubDateCriterion", "w", "pubDateStart,pubDateEnd"},
        {"PubDateStartCriterion", "w", "pubDateStart"},
        {"PubDateEndCriterion", "w", "pubDateEnd"},
        {"WorkNumAuthorsCriterion", "w", "numAuthors"},
        {"WorkNumWordsCriterion", "w", "numWordsCum"},
        {"WorkNumWordPartsCriterion", "w", "numWordPartsCum"},
        {"AuthorCriterion", "a", null},
        {"AuthorNamePatternCriterion", "a", "name"},
        {"AuthorBirthDateCriterion", "a", "birthYear"},
        {"AuthorDeathDateCriterion", "a", "deathYear"},
        {"AuthorNumWorksCriterion", "a", "numWorks"},
        {"AuthorNumCorporaCriterion", "a", "numCorpora"},
        {"AuthorNumWordsCriterion", "a", "numWords"},
        {"AuthorNumWordPartsCriterion", "a", "numWordParts"},
        {"WorkPartCriterion", "wp", null},
        {"WorkPartTitlePatternCriterion", "wp", "title"},
        {"WorkPartTypePatternCriterion", "wp", "type"},
        {"WorkPartNumWordsCumCriterion", "wp", "numWordsCum"},
        {"WorkPartNumWordsNonCumCriterion", "wp", "numWordsNonCum"},
        {"WorkPartNumWordPartsCumCriterion", "wp", "numWordPartsCum"},
        {"WorkPartNumWordPartsNonCumCriterion", "wp", "numWordPartsNonCum"},
        {"WorkPartLevelCriterion", "wp", "level"},
        {"WorkPartHasChildrenCriterion", "wp", "hasChildren"},
        {"WorkPartHasWordsCriterion", "wp", "numWordsNonCum"},
        {"WorkPartDescendantOfCriterion", "wp", "ad.ancestor"},
        {"WorkPartAncestorOfCriterion", "wp", "aa.part"},
        {"WorkPartSiblingOfCriterion", "wp", "sb.id"},
        {"WordTagCriterion", "wd", "tag"},
        {"WordNumPartsCriterion", "wd", "numWordParts"},
        {"WordWorkOrdinalCriterion", "wd", "workOrdinal"},
        {"WordColOrdinalCriterion", "wd", "colOrdinal"},
        {"LemmaCriterion", "l", null},
        {"LemmaPatternCriterion", "l", "tag"},
        {"LemmaHeadWordPatternCriterion", "l", "headWord"},
        {"LemmaHomonymCriterion", "l", "homonym"},
        {"SpellingCriterion", "s", null},
        {"SpellingPatternCriterion", "s", "spelling"},
        {"SpellingLengthCriterion", "s", "length"},
        {"PosCriterion", "p", null},
        {"PosPatternCriterion", "p", "tag"},
        {"SyntaxCriterion", "p", "syntax"},
        {"TenseCriterion", "p", "tense"},
        {"MoodCriterion", "p", "mood"},
        {"CaseCriterion", "p", "xcase"},
        {"PersonCriterion", "p", "person"},
        {"NumberCriterion", "p", "number"},
        {"DegreeCriterion", "p", "degree"},
        {"NegativeCriterion", "p", "negative"},
        {"WordClassCriterion", "wc", null},
        {"MajorWordClassCriterion", "wc", "majorWordClass"},
        // Counter criteria add nothing to the query: Counter.find tests them on each counter.
        {"CountCumCriterion", "#", null},
        {"CountNonCumCriterion", "#", null},
        {"FreqCumCriterion", "#", null},
        {"FreqNonCumCriterion", "#", null},
    };

    /**
     * The tables joined on demand, by alias, with their join condition. {w} and {wp} stand for
     * the expression that holds the work or work part id in the result.
     */
    private static final String[][] JOINS = {
        {"c", "corpus c", "c.id = {c}"},
        {"w", "workpart w", "w.id = {w}"},
        {"wp", "workpart wp", "wp.id = {wp}"},
        {"a", "author a", "a.id = {a}"},
        {"l", "lemma l", "l.id = {l}"},
        {"p", "pos p", "p.id = {p}"},
        {"s", "spelling s", "s.id = {s}"},
        {"wc", "wordclass wc", "wc.id = {wc}"},
        {"aw", "authors_works aw", "aw.work = {w}"},
        {"ad", "ancestorof ad", "ad.part = {wp}"},
        {"aa", "ancestorof aa", "aa.ancestor = {wp}"},
        {"sb", "workpart sb", "sb.parent = wp.parent"},
    };

    private static final String MORPH = "l=f.lemma s=f.spelling p=f.pos wc=l.wordClass #=";

    private static final String COUNT_SELECT = ".lemma as lemmaId, f.pos as posId, " +
        "f.spelling as spelling, f.countCum as countCum, f.countNonCum as countNonCum";

    /**
     * Result name, selected columns, first table, fixed condition, and the aliases the result
     * reaches, each with the expression that holds its id (empty for the first table's own alias
     * when it has no id); "aw:" gives the authors_works join when it differs from the usual one.
     */
    private static final String[][] RESULTS = {
        {"Corpus", "c.id as corpusId", "corpus c", null, "c=c.id"},
        {"Work", "w.id as workId", "workpart w", "w.isWork = 1",
            "c=w.corpus w=w.id a=aw.author"},
        {"WorkPart", "wp.id as workPartId", "workpart wp", null,
            "c=wp.corpus w=wp.work a=aw.author wp=wp.id"},
        {"Author", "a.id as authorId", "author a", null,
            "a=a.id w=aw.work c=w.corpus aw:aw.author=a.id"},
        {"Word", "wd.tag as tag, wd.corpus as corpusId, wd.work as workId, " +
            "wd.workPart as workPartId, wd.spelling as spellingId, " +
            "wd.puncBefore as puncBeforeId, wd.puncAfter as puncAfterId, " +
            "wd.lineBreak as lineBreak, wd.numWordParts as numWordParts, " +
            "wd.workOrdinal as workOrdinal, wd.colOrdinal as colOrdinal, " +
            "wd.wordPartIndex as wordPartIndex, wd.lemma as lemmaId, wd.pos as posId",
            "word wd", null,
            "c=wd.corpus w=wd.work a=aw.author wp=wd.workPart wd= " +
            "l=wd.lemma s=wd.spelling p=wd.pos wc=l.wordClass"},
        {"Lemma", "l.id as lemmaId", "lemma l", null, "l=l.id wc=l.wordClass"},
        {"Pos", "p.id as posId", "pos p", null, "p=p.id wc=p.wordClass"},
        {"Spelling", "s.id as spellingId", "spelling s", null, "s=s.id"},
        {"WordClass", "wc.id as wordClassId", "wordclass wc", null, "wc=wc.id"},
        {"MajorWordClass", "wc.majorWordClass as majorWordClass", "wordclass wc", null,
            "wc=wc.id"},
        {"SyntaxCategory", "p.syntax as syntaxCategory", "pos p", null, "p=p.id wc=p.wordClass"},
        {"TenseCategory", "p.tense as tenseCategory", "pos p", null, "p=p.id wc=p.wordClass"},
        {"MoodCategory", "p.mood as moodCategory", "pos p", null, "p=p.id wc=p.wordClass"},
        {"CaseCategory", "p.xcase as caseCategory", "pos p", null, "p=p.id wc=p.wordClass"},
        {"PersonCategory", "p.person as personCategory", "pos p", null, "p=p.id wc=p.wordClass"},
        {"NumberCategory", "p.number as numberCategory", "pos p", null, "p=p.id wc=p.wordClass"},
        {"DegreeCategory", "p.degree as degreeCategory", "pos p", null, "p=p.id wc=p.wordClass"},
        {"NegativeCategory", "p.negative as negativeCategory", "pos p", null,
            "p=p.id wc=p.wordClass"},
        {"CorpusWordFormCount", "f.corpus as id, f" + COUNT_SELECT, "wordformcount f",
            "f.nodeLevel = 0", "c=f.corpus " + MORPH},
        {"WorkWordFormCount", "f.work as id, f" + COUNT_SELECT, "wordformcount f",
            "f.nodeLevel = 1", "c=f.corpus w=f.work a=aw.author " + MORPH},
        {"WorkPartWordFormCount", "f.workPart as id, f" + COUNT_SELECT, "wordformcount f",
            "f.nodeLevel = 2", "c=f.corpus w=f.work a=aw.author wp=f.workPart " + MORPH},
        {"AuthorWordFormCount", "ac.author as id, ac.lemma as lemmaId, ac.pos as posId, " +
            "ac.spelling as spelling, ac.countCum as countCum, 0 as countNonCum",
            "authorcount ac", null,
            "a=ac.author l=ac.lemma s=ac.spelling p=ac.pos wc=l.wordClass #="},
    };

    private static final Pattern ALIAS = Pattern.compile("\\b([a-z]+)\\.");

    /** Criteria by name: alias and column. */
    private static Map<String, String[]> criterionMap = new HashMap<String, String[]>();

    /** Results by name. */
    private static Map<String, String[]> resultMap = new LinkedHashMap<String, String[]>();

    static {
        for (String[] criterion : CRITERIA) criterionMap.put(criterion[0], criterion);
        for (String[] result : RESULTS) resultMap.put(result[0], result);
    }

    /**
     * One query under construction.
     */
    private static class Query {
        List<String> from = new ArrayList<String>();
        List<String> where = new ArrayList<String>();
        /** Reachable aliases and their id expressions. */
        Map<String, String> links = new HashMap<String, String>();
        /** Join conditions that differ from JOINS. */
        Map<String, String> joins = new HashMap<String, String>();
        List<String> joined = new ArrayList<String>();

        Query(String[] result) {
            from.add(result[2]);
            joined.add(result[2].substring(result[2].indexOf(' ') + 1));
            if (result[3] != null) where.add(result[3]);
            for (String link : result[4].split(" ")) {
                int k = link.indexOf('=');
                if (link.startsWith("aw:")) joins.put("aw", link.substring(3).replace("=", " = "));
                else links.put(link.substring(0, k), link.substring(k + 1));
            }
        }

        /**
         * Joins the table of an alias, and first the tables its join condition needs.
         */
        void require(String alias) throws ModelException {
            if (joined.contains(alias)) return;
            for (String[] join : JOINS) {
                if (!join[0].equals(alias)) continue;
                String condition = joins.get(alias);
                if (condition == null) condition = join[2];
                for (String target : new String[] {"c", "w", "wp", "a", "l", "p", "s", "wc"}) {
                    String link = links.get(target);
                    if (link != null) condition = condition.replace("{" + target + "}", link);
                }
                if (condition.indexOf('{') >= 0) break;
                joined.add(alias);
                requireAll(condition, alias);
                from.add(join[1]);
                where.add(condition);
                return;
            }
            throw new ModelException("Table " + alias + " cannot be joined");
        }

        /**
         * Joins every alias that an expression names, except the given one.
         */
        void requireAll(String expression, String except) throws ModelException {
            Matcher m = ALIAS.matcher(expression);
            while (m.find()) {
                if (!m.group(1).equals(except)) require(m.group(1));
            }
        }
    }

    /**
     * Gets the names of all results that can be searched.
     *
     * @return the result names.
     */
    public static Collection<String> getResultNames() {
        return new ArrayList<String>(resultMap.keySet());
    }

    /**
     * Gets the simple class names of the criteria that apply to a result.
     *
     * @param resultName the result name.
     * @return the criterion names; empty for an unknown result.
     */
    public static Collection<String> getCriterionNames(String resultName) {
        List<String> names = new ArrayList<String>();
        String[] result = resultMap.get(resultName);
        if (result == null) return names;
        String links = " " + result[4];
        for (String[] criterion : CRITERIA) {
            if (links.contains(" " + criterion[1] + "=")) names.add(criterion[0]);
        }
        return names;
    }

    /**
     * Builds the query for a result.
     *
     * @param criteria the search criteria.
     * @param resultName the result name.
     * @return the SQL query.
     * @throws ModelException for an unknown result or a criterion that does not apply to it.
     */
    static String getQuery(SearchCriteria criteria, String resultName)
            throws ModelException {
        String[] result = resultMap.get(resultName);
        if (result == null) throw new ModelException("No such result: " + resultName);
        Query query = new Query(result);
        for (SearchCriterion criterion : criteria.getCriteria()) {
            // Empty criteria are skipped first, so a form may hand in every criterion it has.
            if (criterion.isEmpty()) continue;
            String name = criterion.getCriterionClass().getSimpleName();
            String[] entry = criterionMap.get(name);
            if (entry == null || !query.links.containsKey(entry[1])) {
                throw new ModelException("Criterion " + name +
                    " does not apply to result " + resultName);
            }
            if (criterion.getKind() == CriterionKind.COUNTER) continue;
            String column;
            if (entry[2] == null) {
                column = query.links.get(entry[1]);
            }
            else if (entry[2].indexOf('.') >= 0) {
                column = entry[2];
            }
            else {
                column = entry[1] + "." + entry[2].replace(",", "," + entry[1] + ".");
                query.require(entry[1]);
            }
            query.requireAll(column, null);
            query.where.add(criterion.getWhereClause(column));
        }
        StringBuffer buf = new StringBuffer("select distinct ");
        buf.append(result[1]);
        buf.append(" from ");
        buf.append(String.join(", ", query.from));
        if (query.where.size() > 0) {
            buf.append(" where ");
            buf.append(String.join(" and ", query.where));
        }
        if (criteria.getLimit() > 0) buf.append(" limit " + criteria.getLimit());
        return buf.toString();
    }

    /**
     * Builds and runs the query for a result, and keeps the query in the criteria.
     *
     * @param connection the connection to run it on.
     * @param criteria the search criteria.
     * @param resultName the result name.
     * @return the rows found; closing them closes their statement too.
     * @throws ModelException if the query cannot be built.
     * @throws SQLException if it cannot be run.
     */
    static ResultSet search(Connection connection, SearchCriteria criteria,
            String resultName) throws ModelException, SQLException {
        String query = getQuery(criteria, resultName);
        criteria.setQuery(query);
        Statement statement = connection.createStatement();
        statement.closeOnCompletion();
        return statement.executeQuery(query);
    }

    private Searcher() {
        throw new UnsupportedOperationException();
    }
}
