package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

/**
 * This interface provides common methods to support search criteria in a user-friendly HTML environment. These methods provide
 * user-readable creation of search criteria from the HTML search form.
 */

public interface HTMLSearchCriterion {

    /**
     * Retrieve the name of a criterion to be printed out when it has been selected.
     */

    public String getCriterionName();

    /**
     * Retrieve the value of a criterion to be printed out when it has been selected.
     */

    public String getCriterionValue();

}
