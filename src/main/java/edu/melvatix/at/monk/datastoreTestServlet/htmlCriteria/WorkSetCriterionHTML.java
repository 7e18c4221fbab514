package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.datastoreTestServlet.URLHack;
import edu.melvatix.at.monk.model.Corpus;
import edu.melvatix.at.monk.model.ModelException;
import edu.melvatix.at.monk.model.Work;
import edu.melvatix.at.monk.model.WorkCriterion;
import edu.melvatix.at.utils.web.HTMLUtils;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 *  Specific HTML search criterion for the {@link WorkCriterion}
 *  search criterion class, allowing any set of works.
 */
public class WorkSetCriterionHTML
    extends WorkCriterion
    implements HTMLSearchCriterion
{
    /**
     * Prints one checkbox per work of every corpus, grouped by corpus in iteration order. All
     * share one name, so the request carries one value per ticked work.
     */
    public static void printFormElement(PrintWriter out) {
        Collection<Corpus> corpora = Corpus.getAll();

        for ( Corpus corpus : corpora ) {
            Collection<Work> works = corpus.getWorks();
            for ( Work work : works ) {
                String tag = work.getTag();
                // Uses the same "corpus / work" format as getCriterionValue.
                String title = corpus.getTitle() + " / " + work.getTitle();
                // The work tag is encoded as the checkbox value, and the title is HTML-escaped.
                out.println("<input type=\"checkbox\" name=\"" + name + "\" value=\"" +
                            URLHack.encode(tag) + "\">" + HTMLUtils.escape(title) + "<br>");
            }
        }
    }

    /**
     * The caller must make sure at least one work was ticked: with none, the parameter array is
     * null.
     */
    public WorkSetCriterionHTML(HttpServletRequest request)
        throws ModelException
    {
        super(request.getParameterValues(name));
    }

    public String getCriterionName() {
        return cName;
    }

    public String getCriterionValue() {
        Collection<Work> works = getWorks();

        if ( works == null || works.size() == 0 ) {
            return "";
        } else {
            StringBuffer buf = new StringBuffer();
            boolean first = true;

            // Joins the works with " | ", each as "corpus / work" like the checkbox labels.
            for ( Work work : works ) {
                if ( !first ) {
                    buf.append(" | ");
                }

                first = false;
                buf.append(work.getCorpus().getTitle() + " / " + work.getTitle());
            }

            return buf.toString();
        }
    }

//  Private static constants
//  ========================

    private static String name = "workTag";

    private static String cName = "Works";

}
