/*
 * Produces a signature string from request parameters, returned through a Kotlin continuation.
 */
package io.leaf.core.signing.api;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface RequestSigner {
    Object signRequest(Map<String, String> params, Continuation<? super String> continuation);
}
