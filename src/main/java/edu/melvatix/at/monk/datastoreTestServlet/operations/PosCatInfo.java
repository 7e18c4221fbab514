package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.SearchCriteria;

import java.util.Collection;

/**
 * Interface used to get information about parts of speech categories and
 * search using them.
 */
public interface PosCatInfo {

    /**
     * Raw Enum type, so each implementation can return constants of its own sort enum.
     */
    public Enum[] getSortOptionValues();

    /**
     * May throw any Exception; callers must handle or pass it on.
     */
    public void search(SearchCriteria criteria, String sortOptionName)
        throws Exception;

    public int getResultSize();

    public String getTableHeader();

    public Collection<String> getResult();
}
