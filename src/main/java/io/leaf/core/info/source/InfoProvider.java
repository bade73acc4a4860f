package io.leaf.core.info.source;

import kotlin.coroutines.Continuation;

/**
 * Kotlin suspend function as seen from Java: the String result arrives through the continuation.
 */
public interface InfoProvider {
    /**
     * Get some information about the current state and system
     */
    Object getInfo(Continuation<? super String> continuation);
}
