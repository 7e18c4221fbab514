package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.Feature;

/**
 * Interface used to get the title and the table columns for the features
 * of one kind (lemma, part of speech, spelling and so on) in count results.
 */
public interface FeatureInfo {

    public String getTitle();

    /**
     * Number of table columns that getTableHeader and getTableData fill.
     */
    public int getNumTableCols();

    /**
     * Heading of column col, from 0 to getNumTableCols() - 1.
     */
    public String getTableHeader(int col);

    /**
     * HTML for column col of a feature's row; the text is already escaped.
     */
    public String getTableData(Feature feature, int col);
}
