package edu.melvatix.at.monk.model;

/**
 * Something that holds words: a corpus, work, work part or author, or an aggregate of those.
 */
public interface Container {

    public long getNumWords(CumKind kind);

    public long getNumWordParts(CumKind kind);
}
