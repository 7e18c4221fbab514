package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

/**
 * Search criterion based on the number of word parts of a corpus.  A corpus
 * matches the search criterion if it has a number of word parts falling
 * within one of a specified collection of value ranges.
 */
public class CorpusNumWordPartsCriterion extends LongCriterion {

  /**
   * Gets a valid corpus number of word parts criterion for test purposes.
   *
   * @return corpus number of word parts criterion for test purposes
   *
   * @throws ModelException if a model exception occurs
   */
  static CorpusNumWordPartsCriterion getTestCriterion() throws ModelException {
    // Takes the first corpus in title order with a nonzero word-part count and builds an exact
    // match on that count, so at least that corpus matches.
    for (Corpus corpus : Corpus.getAll()) {
      if (corpus.getNumWordParts() > 0L) {
        return new CorpusNumWordPartsCriterion(corpus.getNumWordParts());
      }
    }
    // Null when every corpus has zero word parts.
    return null;
  }

  /**
   * Creates an instance of <code>CorpusNumWordPartsCriterion</code>
   * with a specified value.
   *
   * @param val Value for creating the corpus number of word parts criterion
   *
   * @throws ModelException if any value is negative
   */
  public CorpusNumWordPartsCriterion(long val) throws ModelException {
    // A single value becomes the one-point range val..val. For example, 500 matches exactly 500
    // word parts.
    this(new LongRange(val, val));
  }

  /**
   * Creates an instance of <code>CorpusNumWordPartsCriterion</code>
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
  public CorpusNumWordPartsCriterion(long start, long end) throws ModelException {
    // -1 is the only negative value allowed, and it leaves that side of the range open.
    this(new LongRange(start, end));
  }

  /**
   * Creates an instance of <code>CorpusNumWordPartsCriterion</code>
   * with specified ranges.
   *
   * @param ranges Ranges for creating the corpus number of word parts criterion
   *
   * @throws ModelException if a range is overlapping a previously-specified range
   * @throws ModelException if a range specifies a range start that
   * is greater than the range end
   * @throws ModelException if any range start value is identical to another
   * range start value
   */
  public CorpusNumWordPartsCriterion(LongRange... ranges) throws ModelException {
    // Wraps the array as a list so every constructor ends in the collection form.
    this(Arrays.asList(ranges));
  }

  /**
   * Creates an instance of <code>CorpusNumWordPartsCriterion</code>
   * with specified ranges.
   *
   * @param ranges Ranges for creating the corpus number of word parts criterion
   *
   * @throws ModelException if a range is overlapping a previously-specified range
   * @throws ModelException if a range specifies a range start that
   * is greater than the range end
   * @throws ModelException if any range start value is identical to another
   * range start value
   */
  public CorpusNumWordPartsCriterion(Collection<LongRange> ranges) throws ModelException {
    // All constructors end here. The class token is what the shared range logic receives for this
    // criterion.
    super(ranges, CorpusNumWordPartsCriterion.class);
  }

}
