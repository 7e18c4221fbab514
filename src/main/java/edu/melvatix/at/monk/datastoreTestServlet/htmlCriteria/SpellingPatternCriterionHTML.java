/*
 * Binds the spelling pattern criterion to a text field in the HTML search form. The field is
 * written under name and the constructor reads the same parameter, so the two must stay in step.
 * getCriterionValue returns the stored pattern, or an empty string when none is set.
 */
package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.SpellingPatternCriterion;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 *  Specific HTML search criterion for the {@link SpellingPatternCriterion}
 *  search criterion class.
 */
public class SpellingPatternCriterionHTML
    extends SpellingPatternCriterion
    implements HTMLSearchCriterion
{
    public static void printFormElement(PrintWriter out) {
        HTMLCriterionUtils.printTextEl(out, label, name);
    }

    public SpellingPatternCriterionHTML(HttpServletRequest request)
        throws Exception
    {
        super(request.getParameter(name));
    }

    public String getCriterionName() {
        return cName;
    }

    public String getCriterionValue() {
        String pattern = getPattern();
        return pattern == null ? "" : pattern;
    }

//  Private static constants
//  ========================

    private static String label = "Spelling pattern";

    private static String name = "spellingPattern";

    /**
     * This is the display name returned by getCriterionName. It is kept apart from label, which
     * captions the form field, even though both hold the same text.
     */
    private static String cName = "Spelling pattern";

}
