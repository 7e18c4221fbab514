package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.datastoreTestServlet.URLHack;
import edu.melvatix.at.monk.model.ModelException;
import edu.melvatix.at.monk.model.Work;
import edu.melvatix.at.monk.model.WorkPart;
import edu.melvatix.at.monk.model.WorkPartCriterion;
import edu.melvatix.at.utils.web.HTMLUtils;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 *  Specific HTML search criterion for the {@link WorkPartCriterion}
 *  search criterion class, allowing any set of parts of one work.
 */
public class WorkPartSetCriterionHTML
    extends WorkPartCriterion
    implements HTMLSearchCriterion
{
    /**
     * Prints one checkbox per part of the work, the work itself first, as nested lists that
     * follow the work's outline. All share one name, so the request carries one value per ticked
     * part.
     */
    public static void printFormElement(PrintWriter out, Work work) {
        if ( work == null ) {
            out.println("<p>No work selected.</p>");
            return;
        }
        printWorkParts(out, Collections.<WorkPart>singletonList(work));
    }

    /**
     * Prints a list of work parts, each followed inside its item by the list of its children.
     */
    private static void printWorkParts(PrintWriter out, List<WorkPart> workParts) {
        out.println("<ul>");
        for ( WorkPart workPart : workParts ) {
            // The work part tag is encoded as the checkbox value, and the title is HTML-escaped.
            out.println("<li><input type=\"checkbox\" name=\"" + name + "\" value=\"" +
                        URLHack.encode(workPart.getTag()) + "\">" +
                        HTMLUtils.escape(workPart.getTitle()));
            if ( workPart.hasChildren() ) {
                printWorkParts(out, workPart.getChildren());
            }
            out.println("</li>");
        }
        out.println("</ul>");
    }

    /**
     * The caller must make sure at least one part was ticked: with none, the parameter array is
     * null. The work tag is kept only to report the work with the parts.
     */
    public WorkPartSetCriterionHTML(HttpServletRequest request)
        throws ModelException
    {
        super(request.getParameterValues(name));
        work = Work.get(request.getParameter(workName));
    }

    public String getCriterionName() {
        return cName;
    }

    /**
     * Gives "work: part | part", or the parts alone when the work is unknown.
     */
    public String getCriterionValue() {
        Collection<WorkPart> workParts = getWorkParts();

        if ( workParts == null || workParts.size() == 0 ) {
            return "";
        } else {
            StringBuffer buf = new StringBuffer();
            if ( work != null ) {
                buf.append(work.getTitle() + ": ");
            }
            boolean first = true;

            for ( WorkPart workPart : workParts ) {
                if ( !first ) {
                    buf.append(" | ");
                }

                first = false;
                buf.append(workPart.getTitle());
            }

            return buf.toString();
        }
    }

    private Work work;

//  Private static constants
//  ========================

    private static String name = "workPartTag";

    private static String workName = "workTag";

    private static String cName = "Work parts";

}
