package edu.melvatix.at.monk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a logical Word part.
 *
 */

public class WordPart implements Comparable<WordPart> {

    /**
     * The Word that owns this part.
     */

    private Word word;

    /**
     * The part's lemma.
     */

    private Lemma lemma;

    /**
     * The part's part of speech.
     */

    private Pos pos;

    /**
     * The part's hash code.
     * This is just the lemma's hash code exclusive-or'ed with
     * the part of speech's hash code.
     */

    private int hashCode;

    /**
     * Constructs a Word part.
     *
     * @param word  Word that owns this part.
     * @param lemma Lemma for this part.
     * @param pos   Part of speech for this part.
     */

    WordPart(Word word, Lemma lemma,
             Pos pos) {
        this.word = word;
        this.lemma = lemma;
        this.pos = pos;
        // The owning word is left out of the hash, matching equals, which ignores it too. Parts
        // from different words with the same lemma and pos collapse in a set.
        this.hashCode = lemma.hashCode() ^ pos.hashCode();
    }

    /**
     * Gets Word that owns this part.
     *
     * @return Word that owns this part.
     */

    public Word getWord() {
        return word;
    }

    /**
     * Gets part's lemma.
     *
     * @return  Part's lemma.
     */

    public Lemma getLemma() {
        return lemma;
    }

    /**
     * Gets part's part of speech.
     *
     * @return  Part's part of speech.
     */

    public Pos getPos() {
        return pos;
    }

    /**
     * Formats WordParts from a Word as a string.
     *
     * @param wordParts One or more WordParts from the same Word.
     * @return String of spellings for the word parts.
     */

    public static String formatAsString(WordPart... wordParts) {
        // Only consecutive parts of one word collapse. For example, parts from words A, A, B, A
        // produce A, B, A.
        List<Word> words = new ArrayList<Word>();
        Word prevWord = null;
        for (WordPart wordPart: wordParts) {
            Word word = wordPart.word;
            // On the first pass prevWord is null, so the first word is always added. A part whose
            // word is null throws NullPointerException.
            if (!word.equals(prevWord)) {
                prevWord = word;
                words.add(word);
            }
        }
        // An empty argument list passes an empty array.
        return Word.formatAsString(words.toArray(new Word[words.size()]));
    }

    /**
     * Checks whether this Word part is equal to another object.
     *
     * @param obj  Object
     * @return  true if obj is a WordPart which has the same lemma and
     *           part of speech as this object.
     */

    public boolean equals(Object obj) {
       if (!(obj instanceof WordPart)) {
          return false;
       }
       WordPart other = (WordPart) obj;
       // This compares references: lemma and pos must be the same instances, not merely equal
       // values.
       return this.lemma == other.lemma &&
              this.pos == other.pos;
    }

    /**
     * Gets hash code for this Word part.
     *
     * @return  Hash code for this Word part.
     */

    public int hashCode() {
      return hashCode;
    }

    /**
     * Compares this word part with another, for sorting.
     *
     * @param other Another word part.
     * @return An integer that is less than, equal to, or greater than 0,
     *         if this word part is less than, equal to, or greater than
     *         the other.
     */

    public int compareTo(WordPart other) {
      // The owning word is not compared, consistent with equals.
      int k = this.lemma.compareTo(other.lemma);
      if (k != 0) {
        return k;
      }
      return this.pos.compareTo(other.pos);
    }
}
