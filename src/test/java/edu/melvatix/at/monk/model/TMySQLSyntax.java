/*
 * Checks that each query the Searcher can build is valid MySQL syntax. mySQLSyntax walks every
 * result name, testResult walks that result's criterion names, and testCriterion builds a test
 * criterion, generates the query and asks MySQL to explain it over a pooled connection. Criterion
 * names with no test criterion are skipped, and untestableCriteria keeps the note about them to
 * one print per name.
 */
package edu.melvatix.at.monk.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * JUnit test for MySQL syntax.
 */
public class TMySQLSyntax extends TCriteria {

    /**
     * Shared across all result names in one run, so a criterion missing for several results is
     * reported once.
     */
    private Set<String> untestableCriteria = new HashSet<String>();

    /**
     * Initialize the model prior to running this test.
     */
    @BeforeClass
    public static void initModel() throws ModelException {
        TestAll.initModel();
    }

    private void testCriterion(String resultName, String criterionName)
            throws Exception
    {
        SearchCriterion criterion = getTestCriterion(criterionName);
        // A null test criterion skips this combination instead of failing the test.
        if (criterion == null) {
            if (untestableCriteria.contains(criterionName)) {
                return;
            }
            else {
                System.out.println("Note from TMySQLSyntax: " + criterionName +
                                   " could not be tested.");
                untestableCriteria.add(criterionName);
            }
            return;
        }
        SearchCriteria criteria = new SearchCriteria(criterion);
        String query = Searcher.getQuery(criteria, resultName);
        // EXPLAIN makes MySQL parse and plan the query without running it, so a syntax error
        // surfaces as an SQLException.
        String explainQuery = "explain " + query;
        Connection connection = null;
        Statement s = null;
        try {
            connection = ConnectionPool.getConnection();
            s = connection.createStatement();
            s.executeQuery(explainQuery);
        }
        catch (SQLException e) {
            // The message carries the result, criterion and full query so the failing combination
            // can be traced.
            throw new ModelException("MySQL syntax error for result " +
                                     resultName +
                                     " and criterion  " +
                                     criterionName + ", query = " + query, e);
        } finally {
            // Cleanup runs in finally, so the connection goes back to the pool even after a
            // failure; the null check covers a failed getConnection.
            ConnectionPool.close(s);
            if (connection != null) {
                ConnectionPool.releaseConnection(connection);
            }    
        }
    }

    private void testResult(String resultName) throws Exception {
        Collection<String> criterionNames = Searcher.getCriterionNames(resultName);
        for (String criterionName : criterionNames) {
            testCriterion(resultName, criterionName);
        }
    }

	/**
	 * Test syntax of SQL query.
	 *
	 * Goal: detect SQL syntax errors in queries used by the model.
	 *
	 * Approach: Verify that SQL syntax is correct by using EXPLAIN SQL
	 *           command on query.
	 *
	 * @throws Exception if test fails.
	 */
    @Test
    public void mySQLSyntax() throws Exception {
        Collection<String> resultNames = Searcher.getResultNames();
        for (String resultName : resultNames) {
            testResult(resultName);
        }
    }
}
