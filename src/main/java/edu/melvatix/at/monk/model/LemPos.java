package edu.melvatix.at.monk.model;

/**
 * This class represents a lemma with a part of speech.
 *
 */

public class LemPos
    extends ComboFeature
    implements Feature, Comparable<LemPos>{

    /**
     * Gets value for lemma and part of speech feature for a word part.
     *
     * @param lemma   Lemma for word part.
     * @param pos     Part of speech for word part.
     * @param spelling Spelling for word part.
     * @return Lemma and part of speech feature for specified word part.
     */

    static LemPos getFeature(Lemma lemma, Pos pos, Spelling spelling) {
      return new LemPos(lemma, pos);
    }

    /**
     * The lemma.
     */

    private Lemma lemma;

    /**
     * The part of speech.
     */

    private Pos pos;

    /**
     * A hash code based on the lemma and part of speech.
     */

    private int hashCode;

    /**
     * Constructs a new LemPos.
     *
     * @param lemma    Lemma.
     * @param pos      Part of speech.
     */

    public LemPos(Lemma lemma, Pos pos) {
      this.lemma = lemma;
      this.pos = pos;
      this.hashCode = lemma.hashCode() ^ pos.hashCode();
    }

    /**
     * Gets the lemma.
     *
     * @return Lemma.
     */

    public Lemma getLemma() {
        return lemma;
    }

    /**
     * Gets the part of speech.
     *
     * @return Part of speech.
     */

    public Pos getPos() {
        return pos;
    }

    /**
     * Gets kind of feature.
     *
     * @return WORD_PART_FEATURE.
     */

    public FeatureKind getFeatureKind() {
        return FeatureKind.WORD_PART_FEATURE;
    }

    /**
     * Checks whether this lemma and part of speech equal another object.
     *
     * @param obj  Object
     * @return  true if obj is a LemPos with the same lemma and part of speech.
     */

    @Override
    public boolean equals(Object obj) {
       if (!(obj instanceof LemPos)) {
          return false;
       }
       LemPos other = (LemPos) obj;
       return this.lemma == other.lemma &&
              this.pos == other.pos;
    }

    /**
     * Gets the hash code.
     *
     * @return The hash code.
     */

    @Override
    public int hashCode() {
      return hashCode;
    }

    /**
     * Compares by lemma, then part of speech.
     *
     * @param other  Other LemPos.
     * @return  Negative integer, 0, or positive integer if this is less
     *          than, equal to, or greater than other.
     */

    public int compareTo(LemPos other) {
       int k = this.lemma.compareTo(other.lemma);
       if (k != 0) {
          return k;
       }
       return this.pos.compareTo(other.pos);
    }
}
