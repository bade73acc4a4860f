/*
 * Suspend-style contract to save a token and to clear it, each completing with Unit through a
 * continuation.
 */
package io.leaf.core.storage.api;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TokenStorage {
    /**
     * Save a token
     */
    Object saveToken(String token, Continuation<? super Unit> continuation);

    /**
     * Clear a token
     */
    Object clearToken(Continuation<? super Unit> continuation);
}
