package edu.melvatix.at.monk.model;

import java.text.Collator;
import java.util.Locale;

/**
 * Constants shared by the model and its callers.
 */
public class Constants {

    /**
     * Package of the model classes, for finding a model class by its simple name.
     */
    public static final String MODEL_PACKAGE_NAME = "edu.melvatix.at.monk.model";

    /**
     * Orders tags, titles and names.
     */
    static final Collator COLLATOR = Collator.getInstance(Locale.ENGLISH);

    private Constants() {
        throw new UnsupportedOperationException();
    }
}
