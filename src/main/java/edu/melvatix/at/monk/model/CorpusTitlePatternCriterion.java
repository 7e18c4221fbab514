package edu.melvatix.at.monk.model;

/**
 * Search criterion based on the title of a corpus.  A corpus
 * matches the search criterion if its title matches a specified
 * pattern.
 */
public class CorpusTitlePatternCriterion extends PatternCriterion {

  /**
   * Gets a corpus search criterion for test purposes.
   *
   * @return corpus search criterion for test purposes
   *
   * @throws ModelException if the criterion is not valid
   */
  static CorpusTitlePatternCriterion getTestCriterion() throws ModelException {
    for (Corpus corpus : Corpus.getAll()) {
      // Only corpora that have works are used.
      if (corpus.getWorks().size() == 0) {
        continue;
      }
      String title = corpus.getTitle();
      int len = title.length();
      // Drops the last character and appends an asterisk: the title "Poems" gives "Poem*". Titles
      // are never empty after init1, so len - 1 is at least 0.
      String pattern = title.substring(0, len - 1) + "*";
      return new CorpusTitlePatternCriterion(pattern);
    }
    return null;
  }

  /**
   * Creates an instance of <code>CorpusTitlePatternCriterion</code>
   * with a specified pattern.
   *
   * @param pattern Corpus title pattern
   */
  public CorpusTitlePatternCriterion(String pattern) {
    super(pattern, CorpusTitlePatternCriterion.class);
  }

}
