/*
 * Kotlin suspend-style contract whose fetchValue delivers a String through the continuation.
 */
package io.leaf.core.provider;

import kotlin.coroutines.Continuation;

public interface ValueProvider {
    Object fetchValue(Continuation<? super String> continuation);
}
