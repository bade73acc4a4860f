package io.leaf.core;

/**
 * Ids of the data-binding variables the layouts declare.
 */
public final class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
    public static final int item = 2;
}
