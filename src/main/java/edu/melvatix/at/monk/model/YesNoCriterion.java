package edu.melvatix.at.monk.model;

/**
 * An abstract superclass for search criteria in which a Yes option
 * indicates that you are searching for objects that have the attribute,
 * a No option indicates that you are searching for objects without the
 * attribute, and Ignore indicates that you have no preference.
 */
public abstract class YesNoCriterion extends SearchCriterion {
  /**
   * One of IGNORE, YES or NO, fixed at construction; there is no setter.
   */
  private YesNo option;

  /**
   * Construct a YesNo criterion.
   *
   * @param option Yes or No option.
   * @param criterionClass class of the criterion.
   */
  YesNoCriterion(
    YesNo option,
    Class criterionClass) {
    super(criterionClass);
    this.option = option;
  }

  /**
   * Get the Yes or No option in this YesNo criterion. If the option
   * is Yes, we are searching for objects that have the attribute. If
   * the option is No, search for objects that do not have the attribute.
   * If the option is Ignore, search for objects with no preference.
   *
   * @return Yes or No option in this YesNo criterion.
   */
  public YesNo getOption() {
    return option;
  }

  /**
   * Return true if this search criterion is empty. Empty search
   * criteria do not contribute to the search.
   *
   * @return true if this search criterion is empty.
   */
  @Override
  boolean isEmpty() {
    // IGNORE is the only empty option; YES and NO both restrict the search.
    return option == YesNo.IGNORE;
  }

  /**
   * Get the where clause for this criterion.
   *
   * @param column name of the column in the table being searched.
   * @return the where clause for this search criterion.
   */
  @Override
  String getWhereClause(String column) {
    // This assumes a 0/1 column: YES gives "c = 1" and any other option gives "c = 0". Criteria
    // over count columns override this, as WorkPartHasWordsCriterion does.
    return
        column + " = " + ((option == YesNo.YES) ? "1" : "0");
  }
}
