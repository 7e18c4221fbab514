package edu.melvatix.at.monk.model;

import java.lang.reflect.Method;

/**
 * Base of the criteria tests: finds the test criterion of a criterion class by its name.
 */
public class TCriteria {

    /**
     * Calls the static getTestCriterion method of the named criterion class.
     *
     * @param criterionName simple name of a criterion class in the model package.
     * @return the class's test criterion, or null when it has none for this database.
     * @throws Exception if the class or its method is missing.
     */
    SearchCriterion getTestCriterion(String criterionName) throws Exception {
        Class<?> cls = Class.forName(Constants.MODEL_PACKAGE_NAME + "." +
            criterionName);
        Method method = cls.getDeclaredMethod("getTestCriterion");
        return (SearchCriterion)method.invoke(null);
    }
}
