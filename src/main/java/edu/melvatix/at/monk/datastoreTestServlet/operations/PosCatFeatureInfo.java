/*
 * Supplies the FeatureInfo description for one named part of speech category. The title and the
 * single column header are both built from the name, and each table cell holds the escaped tag of
 * a feature.
 */
package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.datastoreTestServlet.HTMLGen;
import edu.melvatix.at.monk.model.Feature;
import edu.melvatix.at.monk.model.TaggedObject;

/**
 * Displays information about a given part of speech category.
 * Used in test servlet.
 */
public class PosCatFeatureInfo
    extends HTMLGen
    implements FeatureInfo {

    private String catName;

    public PosCatFeatureInfo(String catName) {
        this.catName = catName;
    }

    public String getTitle() {
        return catName + " Category";
    }

    public boolean[] getMorphFormFlags() {
        // Builds a new array on each call, so a caller that changes it does not affect later
        // calls.
        return new boolean[] { false, false, true, true, true };
    }

    public int getNumTableCols() {
        return 1;
    }

    public String getTableHeader(int col) {
        return catName + " Category";
    }

    /**
     * The cast requires every feature passed in to be a TaggedObject. col is ignored because
     * getNumTableCols reports one column.
     */
    public String getTableData(Feature feature, int col) {
        TaggedObject catObj = (TaggedObject) feature;
        return escape(catObj.getTag());
    }
}
