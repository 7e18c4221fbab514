package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

/**
 * Search criterion based on corpus identifiers (tags).
 * A work matches the search criterion if its corpus has
 * id x, where x is one of the corpus ids specified for
 * the criterion.
 */
public class CorpusCriterion extends IdCriterion<Corpus> {

  /**
   * Gets a valid corpus criterion for test purposes.
   *
   * @return corpus criterion for test purposes
   *
   * @throws ModelException if a model exception occurs (e.g.,
   * no such corpus)
   */
  static CorpusCriterion getTestCriterion() throws ModelException {
    // Corpora are visited in title-then-tag order, and the first corpus with at least one work is
    // chosen. Works must already have been added.
    for (Corpus corpus: Corpus.getAll()) {
      if (corpus.getWorks().size() > 0) {
        return new CorpusCriterion(corpus);
      }
    }
    // Null when no corpus has any works.
    return null;
  }

  /**
   * Creates an instance of <code>CorpusCriterion</code>
   * with specified corpus IDs (tags).
   *
   * @param tags Corpus IDs (tags) for the corpus criterion
   *
   * @throws ModelException if any corpus tag is specified
   * more than once
   * @throws ModelException if the any corpus tag is equal to
   * the empty string or is equal to <code>null</code>
   */
  public CorpusCriterion (String... tags) throws ModelException {
    // Delegates through Arrays.asList, so all checks on the tags are done by the collection
    // constructor.
    this(Arrays.asList(tags));
  }

  /**
   * Creates an instance of <code>CorpusCriterion</code>
   * with specified corpus IDs (tags) or corpora.
   *
   * @param corpora Corpus IDs (tags) or corpora for the
   * corpus criterion
   *
   * @throws ModelException if any corpus tag or corpus is
   * specified more than once
   * @throws ModelException if the any corpus tag or corpus is equal to
   * the empty string or is equal to <code>null</code> or is not proper
   * for this criterion
   */
  public CorpusCriterion(Corpus... corpora) throws ModelException {
    this(Arrays.asList(corpora));
  }

  /**
   * Creates an instance of <code>CorpusCriterion</code>
   * with specified corpus IDs (tags) or corpora.
   *
   * @param values Corpus IDs (tags) or corpora for the
   * corpus criterion
   *
   * @throws ModelException if any corpus tag or corpus is
   * specified more than once
   * @throws ModelException if the any corpus tag or corpus is equal to
   * the empty string or is equal to <code>null</code> or is not proper
   * for this criterion
   */
  public CorpusCriterion(Collection<?> values) throws ModelException {
    // Hands over the maps filled by Corpus.init1, so values are checked against the loaded
    // corpora. Construct only after initialization.
    super(
      values,
      "No such corpus tag",
      CorpusCriterion.class,
      Corpus.class,
      Corpus.idMap,
      Corpus.tagMap
    );
  }

  // *** INSTANCE ACCESS METHODS **********************************************************

  /**
   * Gets collection of corpora specified by this criterion.
   *
   * @return collection of corpora specified by this criterion
   */
  public Collection<Corpus> getCorpora() {
    return getObjects();
  }

  /**
   * Gets corpus specified by this criterion.
   *
   * @return corpus specified by this criterion
   */
  public Corpus getCorpus() {
    return getObject();
  }

}
