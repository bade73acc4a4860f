/*
 * The two outcomes of a submission: submitted or cancelled.
 */
package io.leaf.core.errors;

public enum SubmissionState {
    SUBMITTED,
    CANCELLED
}
