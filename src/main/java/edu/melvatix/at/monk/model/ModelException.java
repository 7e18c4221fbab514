package edu.melvatix.at.monk.model;

/**
 * Thrown when the model cannot be loaded or a search cannot be built or run.
 */
public class ModelException extends Exception {

    ModelException(String message) {
        super(message);
    }

    ModelException(String message, Throwable cause) {
        super(message, cause);
    }
}
