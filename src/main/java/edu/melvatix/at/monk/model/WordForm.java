package edu.melvatix.at.monk.model;

/**
 * This class represents a word form, consisting of a lemma, part of
 * speech, and spelling.
 *
 */

public class WordForm
    extends ComboFeature
    implements Feature, Comparable<WordForm>{

    /**
     * Gets value for word form feature for a word part.
     *
     * @param lemma   Lemma for word part.
     * @param pos     Part of speech for word part.
     * @param spelling Spelling for word part.
     * @return Word form feature for specified word part.
     */

    static WordForm getFeature(Lemma lemma, Pos pos, Spelling spelling) {
      // Builds a new object on every call. Compare results with equals, not ==.
      return new WordForm(lemma, pos, spelling);
    }

    /**
     * The word form's lemma.
     */

    private Lemma lemma;

    /**
     * The word form's part of speech.
     */

    private Pos pos;

    /**
     * The word form's spelling.
     */

    private Spelling spelling;

    /**
     * A hash code for the word form, based on the word form's lemma,
     * part of speech, and spelling.
     */

    private int hashCode;

    /**
     * Constructs a new WordForm.
     *
     * @param lemma    Lemma.
     * @param pos      Part of speech.
     * @param spelling Spelling.
     */

    public WordForm(Lemma lemma, Pos pos, Spelling spelling) {
      // The fields never change after construction, which keeps the cached hash code valid.
      this.lemma = lemma;
      this.pos = pos;
      this.spelling = spelling;
      // A null lemma, pos or spelling throws NullPointerException here. XOR is order-insensitive,
      // so some distinct forms share a hash; equals still tells them apart.
      this.hashCode = lemma.hashCode() ^ pos.hashCode() ^ spelling.hashCode();
    }

    /**
     * Gets word form's lemma.
     *
     * @return Word form's lemma.
     */

    public Lemma getLemma() {
        return lemma;
    }

    /**
     * Gets word form's part of speech.
     *
     * @return Word form's part of speech.
     */

    public Pos getPos() {
        return pos;
    }

    /**
     * Gets word form's spelling.
     *
     * @return Word form's spelling.
     */

    public Spelling getSpelling() {
        return spelling;
    }

    /**
     * Gets word form's kind of feature.
     *
     * @return WORD_PART_FEATURE.
     */

    public FeatureKind getFeatureKind() {
        return FeatureKind.WORD_PART_FEATURE;
    }

    /**
     * Checks whether this word form is equal to another object.
     *
     * @param obj  Object
     * @return  true if obj is a word form which has the same lemma, part
     *           of speech, and spelling as this word form.
     */

    @Override
    public boolean equals(Object obj) {
       if (!(obj instanceof WordForm)) {
          return false;
       }
       WordForm other = (WordForm) obj;
       // This compares references: two distinct but equal-valued Lemma, Pos or Spelling objects
       // make the forms unequal.
       return this.lemma == other.lemma &&
              this.pos == other.pos &&
              this.spelling == other.spelling;
    }

    /**
     * Gets the word form's hash code.
     *
     * @return The word form's hash code.
     */

    @Override
    public int hashCode() {
      return hashCode;
    }

    /**
     * Compares two word forms.
     *
     * @param other  Other word form.
     * @return  Negative integer, 0, or positive integer if this word form
     *          is less than, equal to, or greater than other.
     */

    public int compareTo(WordForm other) {
       // The order is lemma first, then part of speech, then spelling.
       int k = this.lemma.compareTo(other.lemma);
       if (k != 0) {
          return k;
       }
       k = this.pos.compareTo(other.pos);
       if (k != 0) {
         return k;
       }
       return this.spelling.compareTo(other.spelling);
    }
}
