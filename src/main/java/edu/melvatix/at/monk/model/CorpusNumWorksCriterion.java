package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

/**
 * Search criterion based on the number of works of a corpus.  A corpus
 * matches the search criterion if it has a number of works falling
 * within one of a specified collection of value ranges.
 */
public class CorpusNumWorksCriterion extends LongCriterion {

  /**
   * Gets a valid corpus number of works criterion for test purposes.
   *
   * @return corpus number of works criterion for test purposes
   *
   * @throws ModelException if a model exception occurs
   */
  static CorpusNumWorksCriterion getTestCriterion() throws ModelException {
    // An end of -1 is the accepted open bound, so this range asks for corpora with one or more
    // works.
    return new CorpusNumWorksCriterion(1, -1);
  }

  /**
   * Creates an instance of <code>CorpusNumWorksCriterion</code>
   * with a specified value.
   *
   * @param val Value for creating the corpus number of works criterion
   *
   * @throws ModelException if any value is negative
   */
  public CorpusNumWorksCriterion(long val) throws ModelException {
    // A single value becomes the one-point range val..val. For example, 2 matches exactly two
    // works.
    this(new LongRange(val, val));
  }

  /**
   * Creates an instance of <code>CorpusNumWorksCriterion</code>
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
  public CorpusNumWorksCriterion(long start, long end) throws ModelException {
    // -1 is the only negative value allowed, and it leaves that side of the range open.
    this(new LongRange(start, end));
  }

  /**
   * Creates an instance of <code>CorpusNumWorksCriterion</code>
   * with specified ranges.
   *
   * @param ranges Ranges for creating the corpus number of works criterion
   *
   * @throws ModelException if a range is overlapping a previously-specified range
   * @throws ModelException if a range specifies a range start that
   * is greater than the range end
   * @throws ModelException if any range start value is identical to another
   * range start value
   */
  public CorpusNumWorksCriterion(LongRange... ranges) throws ModelException {
    // Wraps the array as a list so every constructor ends in the collection form.
    this(Arrays.asList(ranges));
  }

  /**
   * Creates an instance of <code>CorpusNumWorksCriterion</code>
   * with specified ranges.
   *
   * @param ranges Ranges for creating the corpus number of works criterion
   *
   * @throws ModelException if a range is overlapping a previously-specified range
   * @throws ModelException if a range specifies a range start that
   * is greater than the range end
   * @throws ModelException if any range start value is identical to another
   * range start value
   */
  public CorpusNumWorksCriterion(Collection<LongRange> ranges) throws ModelException {
    // All constructors end here. The class token is what the shared range logic receives for this
    // criterion.
    super(ranges, CorpusNumWorksCriterion.class);
  }

}
