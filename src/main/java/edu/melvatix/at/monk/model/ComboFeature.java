package edu.melvatix.at.monk.model;

/**
 * Base for features made of several core objects, such as a word form (lemma, part of speech and
 * spelling) or a lemma with its part of speech.
 */
public abstract class ComboFeature {
}
