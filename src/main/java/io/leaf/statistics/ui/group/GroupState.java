/*
 * The selection and expansion transitions that the group diff callback reports in its change
 * payload.
 */
package io.leaf.statistics.ui.group;

public enum GroupState {
    SELECTED,
    NOT_SELECTED,
    EXPANDED,
    COLLAPSED
}
