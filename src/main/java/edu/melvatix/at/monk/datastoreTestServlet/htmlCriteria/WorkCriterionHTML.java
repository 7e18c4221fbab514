/*
 * Offers every work of every corpus in one menu and builds a work criterion from the chosen tag.
 * printFormElement walks Corpus.getAll and each corpus's works, captioning each option "corpus
 * title / work title". The constructor reads the selected tag from the parameter named name.
 * getCriterionValue rebuilds the same caption text from the stored work and its corpus.
 */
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
 *  search criterion class.
 */
public class WorkCriterionHTML
    extends WorkCriterion
    implements HTMLSearchCriterion
{
    /**
     * With all set to true, the menu starts with an empty-valued "all" option. With all set to
     * false, that option is left out and only real works are offered.
     */
    public static void printFormElement(PrintWriter out, boolean all) {
        Collection<Corpus> corpora = Corpus.getAll();

        out.println("<p>Work: <select name=\"" + name + "\"></p>");
        if (all) out.println("<option value=\"\">all</option>");
        
        for ( Corpus corpus : corpora ) {
            Collection<Work> works = corpus.getWorks();
            for ( Work work : works ) {
                String tag = work.getTag();
                String title = corpus.getTitle() + " / " + work.getTitle();
                out.println("<option value=\"" + URLHack.encode(tag) + "\">" +
                            HTMLUtils.escape(title) + "</option>");
            }
        }
        out.println("</select>");
    }
    
    /**
     * The one-argument form always includes the empty "all" option.
     */
    public static void printFormElement(PrintWriter out) {
        printFormElement(out, true);
    }

    public WorkCriterionHTML(HttpServletRequest request)
        throws ModelException
    {
        super(request.getParameter(name));
    }

    public String getCriterionName() {
        return cName;
    }

    public String getCriterionValue() {
        Work work = getWork();

        if ( work == null ) {
            return "";
        } else {
            Corpus corpus = work.getCorpus();

            // This uses the same format as the option caption. For example, corpus "C" and work
            // "W" give "C / W".
            return corpus.getTitle() + " / " + work.getTitle();
        }
    }

//  Private static constants
//  ========================

    private static String name = "work";

    private static String cName = "Work";

}
