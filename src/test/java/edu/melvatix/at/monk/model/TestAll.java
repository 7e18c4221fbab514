/*
 * Bundles the model test classes into one suite and offers a one-time model setup against a local
 * MySQL database.
 */
package edu.melvatix.at.monk.model;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

@RunWith(Suite.class)
@Suite.SuiteClasses({
    TObjects.class,
    TNumericCriteria.class,
    TPatternCriteria.class,
    TTagCriteria.class,
    TIdCriteria.class,
    TMisc.class,
    TMySQLSyntax.class,
    TSimpleSearches.class,
    TCountSearches.class,
    TMoreSearches.class,
})

public class TestAll {

    static boolean modelInitialized = false;

    public static void initModel() throws ModelException {

        if (modelInitialized) return;
        // The flag is set before init runs, so repeated @BeforeClass calls trigger setup only once
        // per JVM, and a failed init is not retried.
        modelInitialized = true;

        ModelInit.init(
            "com.mysql.jdbc.Driver",
            "jdbc:mysql://localhost/monk?characterEncoding=UTF-8",
            "monk", "DB_PASSWORD_PLACEHOLDER",
            3);
    }
}
