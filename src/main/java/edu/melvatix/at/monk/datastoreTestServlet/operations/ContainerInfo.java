package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.Container;

/**
 * Interface used to get the title and the table columns for the containers
 * of one kind (corpus, work, work part or author) in count results.
 */
public interface ContainerInfo {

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
     * HTML for column col of a container's row; the text is already escaped.
     */
    public String getTableData(Container container, int col);
}
