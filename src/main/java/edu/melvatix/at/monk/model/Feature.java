package edu.melvatix.at.monk.model;

/**
 * A feature of word parts that Counter counts in each container.
 */
public interface Feature {

    /**
     * Tells whether frequencies are taken over the container's words or word parts.
     */
    public FeatureKind getFeatureKind();
}
