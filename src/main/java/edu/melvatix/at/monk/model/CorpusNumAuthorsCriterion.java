package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

/**
 * Search criterion based on the number of authors of a corpus.  A corpus
 * matches the search criterion if it has a number of authors falling
 * within one of a specified collection of value ranges.
 */
public class CorpusNumAuthorsCriterion extends LongCriterion {

  /**
   * Gets a valid corpus number of authors criterion for test purposes.
   *
   * @return corpus number of authors criterion for test purposes
   *
   * @throws ModelException if a model exception occurs
   */
  static CorpusNumAuthorsCriterion getTestCriterion() throws ModelException {
    // An end of -1 is the accepted open bound, so this range asks for corpora with one or more
    // authors.
    return new CorpusNumAuthorsCriterion(1, -1);
  }

  /**
   * Creates an instance of <code>CorpusNumAuthorsCriterion</code>
   * with a specified value.
   *
   * @param val Value for creating the corpus number of authors criterion
   *
   * @throws ModelException if any value is negative
   */
  public CorpusNumAuthorsCriterion(long val) throws ModelException {
    // A single value becomes the one-point range val..val. For example, 3 matches exactly three
    // authors.
    this(new LongRange(val, val));
  }

  /**
   * Creates an instance of <code>CorpusNumAuthorsCriterion</code>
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
  public CorpusNumAuthorsCriterion(long start, long end) throws ModelException {
    // -1 is the only negative value allowed, and it leaves that side of the range open.
    this(new LongRange(start, end));
  }

  /**
   * Creates an instance of <code>CorpusNumAuthorsCriterion</code>
   * with specified ranges.
   *
   * @param ranges Ranges for creating the corpus number of authors criterion
   *
   * @throws ModelException if a range is overlapping a previously-specified range
   * @throws ModelException if a range specifies a range start that
   * is greater than the range end
   * @throws ModelException if any range start value is identical to another
   * range start value
   */
  public CorpusNumAuthorsCriterion(LongRange... ranges) throws ModelException {
    // Wraps the array as a list so every constructor ends in the collection form.
    this(Arrays.asList(ranges));
  }

  /**
   * Creates an instance of <code>CorpusNumAuthorsCriterion</code>
   * with specified ranges.
   *
   * @param ranges Ranges for creating the corpus number of authors criterion
   *
   * @throws ModelException if a range is overlapping a previously-specified range
   * @throws ModelException if a range specifies a range start that
   * is greater than the range end
   * @throws ModelException if any range start value is identical to another
   * range start value
   */
  public CorpusNumAuthorsCriterion(Collection<LongRange> ranges) throws ModelException {
    // All constructors end here. The class token is what the shared range logic receives for this
    // criterion.
    super(ranges, CorpusNumAuthorsCriterion.class);
  }

}
