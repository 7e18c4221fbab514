package edu.melvatix.at.monk.model;

/**
 * Kind of a feature. Frequencies of word features are taken over words, those of word part
 * features over word parts.
 */
public enum FeatureKind {
    WORD_FEATURE,
    WORD_PART_FEATURE,
}
