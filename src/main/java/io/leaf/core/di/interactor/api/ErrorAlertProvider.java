/*
 * Contract for turning a thrown error into an alert configuration, returned through a Kotlin
 * continuation.
 */
package io.leaf.core.di.interactor.api;

import io.leaf.core.exception.domain.model.AlertConfig;

import kotlin.coroutines.Continuation;

public interface ErrorAlertProvider {

    /**
     * Map error to alert
     */
    Object mapErrorToAlert(Throwable cause, Continuation<? super AlertConfig> continuation);
}
