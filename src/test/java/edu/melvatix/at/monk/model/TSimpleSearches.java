/*
 * Runs one small search for every pairing of result type and criterion name that Searcher reports,
 * calling each result class's annotated search method by reflection. For each pairing it builds a
 * test criterion, limits the results to one and times the call. Unless the pairing is exempted, it
 * then expects exactly one result.
 */
package edu.melvatix.at.monk.model;

import java.lang.reflect.Method;
import java.util.Collection;

import org.junit.BeforeClass;
import org.junit.Test;

public class TSimpleSearches extends TCriteria {

    @BeforeClass
    public static void initModel() throws ModelException {
        TestAll.initModel();
    }

    private void testOneSearch(String resultName,
            Class resultClass, String criterionName) throws Exception {
        SearchCriterion criterion = getTestCriterion(criterionName);
        if (criterion == null) return;
        SearchCriteria criteria = new SearchCriteria(criterion);
        criteria.setLimit(1);
        Method method = null;
        // The first annotated method found is used; getDeclaredMethods returns methods in no fixed
        // order, so for a class with several, the one picked is unpredictable.
        for (Method m : resultClass.getDeclaredMethods()) {
            if (m.isAnnotationPresent(UnitTestSearchMethod.class)) {
                method = m; break;
            }
        }
        if (method == null) {
            throw new ModelException("Result class " + resultName +
                    " has no test search method");
        }
        long startTime = System.currentTimeMillis();
        // The method is invoked as static, with null as the receiver, and its return value is
        // treated as a Collection.
        Collection result = (Collection)method.invoke(null, criteria);
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1000) {
            System.out.println("Note from TSimpleSearches: Search for " +
                    resultName + " with criterion " + criterionName + " took " +
                    time + " milliseconds");
            System.out.println("Query was: " + criteria.getQuery());
        }
        // Category searches, and Word with WorkPartHasChildrenCriterion, are timed but their
        // result count is not checked.
        if (resultName.endsWith("Category")) return;
        if (resultName.equals("Word") &&
                criterionName.equals("WorkPartHasChildrenCriterion")) return;
        if (result.size() != 1) {
            throw new ModelException("Search for " + resultName +
                    " with criterion " + criterionName + " failed.");
        }
    }

    @Test
    public void simpleSearches() throws Exception {
        Collection<String> resultNames = Searcher.getResultNames();
        for (String resultName : resultNames) {
            Class resultClass = null;
            try {
                resultClass = Class.forName(Constants.MODEL_PACKAGE_NAME + "." +
                    resultName);
            }
            catch (ClassNotFoundException e) {
                // Result names that have no model class are skipped rather than failing the test.
                continue;
            }
            Collection<String> criterionNames =
                Searcher.getCriterionNames(resultName);
            for (String criterionName : criterionNames) {
                try {
                    testOneSearch(resultName, resultClass, criterionName);
                }
                catch (Exception e) {
                    // Rewraps any failure with the result and criterion names, so the failing
                    // pairing is visible.
                    throw new Exception("Simple search failed for " + resultName +
                        " with criterion " + criterionName,
                        e);
                }
            }
        }
    }
}
