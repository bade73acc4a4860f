/*
 * Holds the two pixel heights of a child table row, converted once from 54 dp and 41 dp when the
 * class loads, plus their difference.
 */
package io.leaf.statistics.ui.base;

import live.cupcake.android.utils.units.Dimensions;

public final class ChildDimensions {
    private static final int longHeight = (int)Dimensions.dpToPx(54.0F);
    private static final int shortHeight = (int)Dimensions.dpToPx(41.0F);
    private static final int heightDifference;

    public static final int getHeightDifference() {
        return heightDifference;
    }

    public static final int getLongHeight() {
        return longHeight;
    }

    public static final int getShortHeight() {
        return shortHeight;
    }

    static {
        // Runs after both height initialisers, which come first in the source. The difference is
        // the extra bottom padding the last row gets.
        heightDifference = longHeight - shortHeight;
    }
}
