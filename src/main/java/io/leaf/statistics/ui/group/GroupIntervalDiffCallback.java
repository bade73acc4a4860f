/*
 * DiffUtil callback for daily statistics groups. Rows are matched by their key() and compared by
 * full equality. When a matched row changes, the callback reports which selection and expansion
 * transitions happened, as a two-entry list of GroupState values, so the row can update in place.
 * Equality, hashing and string form are based on the two lists.
 */
package io.leaf.statistics.ui.group;

import androidx.recyclerview.widget.DiffUtil;

import io.leaf.statistics.domain.model.DailyStatistics;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GroupIntervalDiffCallback extends DiffUtil.Callback {
    private final List<DailyStatistics> oldItems;
    private final List<DailyStatistics> newItems;

    public GroupIntervalDiffCallback(List<DailyStatistics> oldList, List<DailyStatistics> newList) {
        super();
        oldItems = oldList;
        newItems = newList;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the key, so a group whose other fields change is still treated as the same
        // row and moved or updated rather than replaced.
        return Intrinsics.areEqual(((DailyStatistics)oldItems.get(oldItemPosition)).key(), ((DailyStatistics)newItems.get(newItemPosition)).key());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return Intrinsics.areEqual(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    // Payload describes selection and expansion changes, so the row can update without a full rebind
    @Override
    public List<GroupState> getChangePayload(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks for this only when the keys match but the items are unequal. If only other
        // fields changed, the result is [null, null].
        DailyStatistics old = (DailyStatistics)oldItems.get(oldItemPosition);
        DailyStatistics newItem = (DailyStatistics)newItems.get(newItemPosition);
        // Example: selected then not selected gives NOT_SELECTED; not selected then selected gives
        // SELECTED; the same state in both gives null. Expansion is handled the same way.
        GroupState selectionChange = old.isSelected() && !newItem.isSelected() ? GroupState.NOT_SELECTED : (!old.isSelected() && newItem.isSelected() ? GroupState.SELECTED : null);
        GroupState viewChange = old.isExpanded() && !newItem.isExpanded() ? GroupState.COLLAPSED : (!old.isExpanded() && newItem.isExpanded() ? GroupState.EXPANDED : null);
        // Always two entries, with selection at index 0 and expansion at index 1. Example: a row
        // that stays selected but goes from collapsed to expanded yields [null, EXPANDED].
        return CollectionsKt.listOf(new GroupState[]{selectionChange, viewChange});
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GroupIntervalDiffCallback) {
                GroupIntervalDiffCallback other = (GroupIntervalDiffCallback) o;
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
        List<DailyStatistics> oldList = this.oldItems;
        // Combines the list hashes as old times 31 plus new, with null as 0, consistent with
        // equals.
        int result = (oldList != null ? oldList.hashCode() : 0) * 31;
        List<DailyStatistics> newList = newItems;
        return result + (newList != null ? newList.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "GroupIntervalDiffUtil(oldList=" + oldItems + ", newList=" + newItems + ")";
    }
}
