package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

/**
 * Search criterion based on the number of words of a corpus.  A corpus
 * matches the search criterion if it has a number of words falling
 * within one of a specified collection of value ranges.
 */
public class CorpusNumWordsCriterion extends LongCriterion {

  /**
   * Gets a valid corpus number of words criterion for test purposes.
   *
   * @return corpus number of words criterion for test purposes
   *
   * @throws ModelException if a model exception occurs
   */
  static CorpusNumWordsCriterion getTestCriterion() throws ModelException {
    for (Corpus corpus : Corpus.getAll()) {
      // Corpora with no words are skipped, so the exact test value is a nonzero count that at
      // least one corpus has.
      if (corpus.getNumWords() == 0L) {
        continue;
      }
      return new CorpusNumWordsCriterion(corpus.getNumWords());
    }
    // Null when every corpus has zero words.
    return null;
  }

  /**
   * Creates an instance of <code>CorpusNumWordsCriterion</code>
   * with a specified value for the cumulative kind.
   *
   * @param val Value for creating the corpus number of words criterion
   *
   * @throws ModelException if any value is negative
   */
  public CorpusNumWordsCriterion(long val) throws ModelException {
    // A single value becomes the one-point range val..val. For example, 1000 matches exactly 1000
    // words.
    this(new LongRange(val, val));
  }

  /**
   * Creates an instance of <code>CorpusNumWordsCriterion</code>
   * with a specified range.
   *
   * @param start Range start value
   * @param end Range end value
   *
   * @throws ModelException if either range value is negative and is not
   * equal to -1
   * @throws ModelException if a range specifies a range start that
   * is greater than the range end
   */
  public CorpusNumWordsCriterion(long start, long end) throws ModelException {
    // -1 is the only negative value allowed, and it leaves that side of the range open.
    this(new LongRange(start, end));
  }

  /**
   * Creates an instance of <code>CorpusNumWordsCriterion</code>
   * with specified ranges.
   *
   * @param ranges Ranges for creating the corpus number of words criterion
   *
   * @throws ModelException if a range is overlapping a previously-specified range
   * @throws ModelException if a range specifies a range start that
   * is greater than the range end
   * @throws ModelException if any range start value is identical to another
   * range start value
   */
  public CorpusNumWordsCriterion(LongRange... ranges) throws ModelException {
    // Wraps the array as a list so every constructor ends in the collection form.
    this(Arrays.asList(ranges));
  }

  /**
   * Creates an instance of <code>CorpusNumWordsCriterion</code>
   * with specified ranges.
   *
   * @param ranges Ranges for creating the corpus number of words criterion
   *
   * @throws ModelException if a range is overlapping a previously-specified range
   * @throws ModelException if a range specifies a range start that
   * is greater than the range end
   * @throws ModelException if any range start value is identical to another
   * range start value
   */
  public CorpusNumWordsCriterion(Collection<LongRange> ranges) throws ModelException {
    // All constructors end here. The class token is what the shared range logic receives for this
    // criterion.
    super(ranges, CorpusNumWordsCriterion.class);
  }

}
