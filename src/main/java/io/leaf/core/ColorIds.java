package io.leaf.core;

/**
 * The colour resources that core code reads.
 */
public final class ColorIds {
    public static final int windowBackground = R.color.window_background;
}
