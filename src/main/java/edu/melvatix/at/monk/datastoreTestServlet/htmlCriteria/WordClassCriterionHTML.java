/*
 * Presents the word classes as a menu in the HTML search form and builds a word class criterion
 * from the chosen tag. The menu lists WordClass.getAll under label as its caption and name as its
 * parameter. The constructor reads name back. getCriterionValue reports the held class's tag, or
 * an empty string when none is set.
 */
package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.model.ModelException;
import edu.melvatix.at.monk.model.TaggedObject;
import edu.melvatix.at.monk.model.WordClass;
import edu.melvatix.at.monk.model.WordClassCriterion;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 *  Specific HTML search criterion for the {@link WordClassCriterion}
 *  search criterion class.
 */
public class WordClassCriterionHTML
    extends WordClassCriterion
    implements HTMLSearchCriterion
{
    public static void printFormElement(PrintWriter out) {
    	Collection<? extends TaggedObject> wordClasses = WordClass.getAll();
        HTMLCriterionUtils.printTagMenu(out, wordClasses, label, name);
    }
    
    public WordClassCriterionHTML(HttpServletRequest request)
        throws ModelException
    {
        super(request.getParameter(name));
    }

    public String getCriterionName() {
        return cName;
    }

    public String getCriterionValue() {
        WordClass wordClass = getWordClass();
        return wordClass == null ? "" : wordClass.getTag();
    }

//  Private static constants
//  ========================

    private static String label = "Word class";

    /**
     * This ties the menu to the constructor, and both must use the same parameter name.
     */
    private static String name = "wordClass";

    private static String cName = "Word class";

}
