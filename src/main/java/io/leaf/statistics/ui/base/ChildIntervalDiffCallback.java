/*
 * DiffUtil callback for child interval rows. It compares two lists of ChildInterval by equality
 * and also treats a change in which row is last as a content change, because that row is drawn
 * taller with a different background.
 */
package io.leaf.statistics.ui.base;

import androidx.recyclerview.widget.DiffUtil;

import io.leaf.statistics.domain.model.ChildInterval;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChildIntervalDiffCallback extends DiffUtil.Callback {
    private final List<ChildInterval> oldItems;
    private final List<ChildInterval> newItems;

    public ChildIntervalDiffCallback(List<ChildInterval> oldList, List<ChildInterval> newList) {
        super();
        oldItems = oldList;
        newItems = newList;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Whole-object equality is the identity test, so an item with any changed field is treated
        // as removed and reinserted rather than updated in place.
        return Intrinsics.areEqual(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }

    /**
     * Example: old list [a, b] and new list [a, b, c]. Item b sits at index 1 in both, but it was
     * last only in the old list, so its contents differ and it is rebound with the short layout.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // A row that stops or starts being the last one is rebound, since the last row looks
        // different.
        return Intrinsics.areEqual(oldItems.get(oldItemPosition), newItems.get(newItemPosition))
                && (oldItemPosition == oldItems.size() - 1) == (newItemPosition == newItems.size() - 1);
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ChildIntervalDiffCallback) {
                ChildIntervalDiffCallback other = (ChildIntervalDiffCallback) o;
                // Two callbacks are equal when both their old and new lists are equal.
                if (Intrinsics.areEqual(oldItems, other.oldItems) && Intrinsics.areEqual(newItems, other.newItems)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<ChildInterval> oldList = this.oldItems;
        // Combines the two list hashes as old times 31 plus new, with a null list counting as 0,
        // consistent with equals.
        int result = (oldList != null ? oldList.hashCode() : 0) * 31;
        List<ChildInterval> newList = newItems;
        return result + (newList != null ? newList.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ChildIntervalDiffUtil(oldList=" + oldItems + ", newList=" + newItems + ")";
    }
}
