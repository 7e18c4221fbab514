package edu.melvatix.at.monk.model;

/**
 * This class represents the headword of a lemma: lemmas that share a
 * headword, such as "love (n1)" and "love (vv)", count as one.
 *
 */

public class HeadWord
    implements Feature, Comparable<HeadWord>{

    /**
     * Gets value for headword feature for a word part.
     *
     * @param lemma   Lemma for word part.
     * @param pos     Part of speech for word part.
     * @param spelling Spelling for word part.
     * @return Headword feature for specified word part.
     */

    static HeadWord getFeature(Lemma lemma, Pos pos, Spelling spelling) {
      return new HeadWord(lemma.getHeadWord());
    }

    /**
     * The headword.
     */

    private String headWord;

    /**
     * Constructs a new HeadWord.
     *
     * @param headWord The headword.
     */

    public HeadWord(String headWord) {
      this.headWord = headWord;
    }

    /**
     * Gets the headword.
     *
     * @return The headword.
     */

    public String getHeadWord() {
        return headWord;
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
     * Checks whether this headword equals another object.
     *
     * @param obj  Object
     * @return  true if obj is a HeadWord with the same headword.
     */

    @Override
    public boolean equals(Object obj) {
       if (!(obj instanceof HeadWord)) {
          return false;
       }
       return headWord.equals(((HeadWord) obj).headWord);
    }

    /**
     * Gets the hash code.
     *
     * @return The hash code.
     */

    @Override
    public int hashCode() {
      return headWord.hashCode();
    }

    /**
     * Compares headwords with the collator, and by plain string order on its ties.
     *
     * @param other  Other headword.
     * @return  Negative integer, 0, or positive integer if this headword
     *          is less than, equal to, or greater than other.
     */

    public int compareTo(HeadWord other) {
       int k = Constants.COLLATOR.compare(headWord, other.headWord);
       if (k != 0) {
          return k;
       }
       return headWord.compareTo(other.headWord);
    }
}
