/*
 * Chooses cumulative or non-cumulative figures; Counter.getCount returns the non-cumulative count
 * for anything other than CUM.
 */
package edu.melvatix.at.monk.model;

//==============================================================================
//CumKind
//==============================================================================
/**
 * CumKind.
 *
 */
//==============================================================================

public enum CumKind {
    CUM,
    NON_CUM
}
