/*
 * Runtime-retained marker that lets TSimpleSearches find a result class's search method by
 * reflection.
 */
package edu.melvatix.at.monk.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@interface UnitTestSearchMethod { }
