package edu.melvatix.at.monk.model;

/**
 * Base for the objects the model loads at start-up and keeps in memory: corpora, works and work
 * parts, authors, lemmas, parts of speech, spellings, word classes and the part of speech
 * categories.
 */
public abstract class CoreObject extends TaggedObject {

    CoreObject(long id, String tag) {
        super(id, tag);
    }
}
