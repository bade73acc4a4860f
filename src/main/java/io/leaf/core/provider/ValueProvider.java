package io.leaf.core.provider;

import kotlin.d0.d;

public interface ValueProvider {
    /**
     * Continuation-style call whose continuation expects a String result.
     */
    Object fetchValue(d<? super String> continuation);
}
