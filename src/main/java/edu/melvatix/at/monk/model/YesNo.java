package edu.melvatix.at.monk.model;

/**
 * A Yes/No/Ignore enumeration for boolean-valued attributes of works
 * work parts, etc. where you may not have a preference for whether the
 * attribute is true or false.
 */
public enum YesNo {

  /**
   * Ignore this attribute. Has the same effect as if you hadn't made
   * a choice on the screen.
   */
  IGNORE,

  /**
   * The attribute is true.
   */
  YES,

  /**
   * The attribute is false.
   */
  NO
}
