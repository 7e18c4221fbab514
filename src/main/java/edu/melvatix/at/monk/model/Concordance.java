package edu.melvatix.at.monk.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A word with the text before and after it in its work.
 */

public class Concordance {

    /**
     * Number of words read on each side of the word.
     */

    private static final int CONTEXT_WORDS = 25;

    /**
     * The word.
     */

    private Word word;

    /**
     * Text before the word, up to the word itself.
     */

    private String leftText;

    /**
     * Text after the word, from the punctuation that follows it.
     */

    private String rightText;

    /**
     * Reads the words around a word in its work.
     *
     * @param word The word.
     * @throws ModelException Unable to read the words around it.
     */

    public Concordance(Word word) throws ModelException {
        this.word = word;
        long ordinal = word.getWorkOrdinal();
        Collection<Word> context = Word.find(new WorkCriterion(word.getWork()),
            new WordWorkOrdinalCriterion(Math.max(0, ordinal - CONTEXT_WORDS),
                ordinal + CONTEXT_WORDS));
        List<Word> before = new ArrayList<Word>();
        List<Word> after = new ArrayList<Word>();
        for (Word w : Word.sort(context, Word.SortOption.WORK_ORDINAL_ASCENDING)) {
            if (w.getWorkOrdinal() < ordinal) {
                before.add(w);
            } else if (w.getWorkOrdinal() > ordinal) {
                after.add(w);
            }
        }
        // Each side is formatted together with the word, so the punctuation between them is kept,
        // and the word's own spelling is then cut off.
        String spelling = word.getSpelling().getTag();
        before.add(word);
        String left = Word.formatAsString(before.toArray(new Word[before.size()]));
        leftText = left.substring(0, left.length() - spelling.length());
        after.add(0, word);
        rightText = Word.formatAsString(
            after.toArray(new Word[after.size()])).substring(spelling.length());
    }

    /**
     * Gets the word.
     *
     * @return The word.
     */

    public Word getWord() {
        return word;
    }

    /**
     * Gets the text before the word.
     *
     * @param numChars Most characters to return.
     * @return The last numChars characters before the word.
     */

    public String getLeftText(int numChars) {
        return leftText.substring(Math.max(0, leftText.length() - numChars));
    }

    /**
     * Gets the text after the word.
     *
     * @param numChars Most characters to return.
     * @return The first numChars characters after the word.
     */

    public String getRightText(int numChars) {
        return rightText.substring(0, Math.min(numChars, rightText.length()));
    }
}
