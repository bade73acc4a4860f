/*
 * Tells DiffUtil how two ringtone lists differ: rows match when their URIs are equal, and a
 * matched row needs no rebind when its title is also equal.
 */
package io.leaf.trackingProfiles.ui.changeRingtone.adapter;

import androidx.recyclerview.widget.DiffUtil;

import io.leaf.trackingProfiles.domain.model.Ringtone;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RingtoneDiffCallback extends DiffUtil.Callback {

    private final List<Ringtone> oldList;
    private final List<Ringtone> newList;

    public RingtoneDiffCallback(List<Ringtone> oldList, List<Ringtone> newList) {

        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Intrinsics.areEqual treats two null URIs as equal.
        return Intrinsics.areEqual(this.oldList.get(oldItemPosition).getUri(), ((Ringtone) this.newList.get(newItemPosition)).getUri());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only the title is compared, so any other field of a ringtone with the same URI and title
        // can change without the row being redrawn.
        return Intrinsics.areEqual(this.oldList.get(oldItemPosition).getTitle(), ((Ringtone) this.newList.get(newItemPosition)).getTitle());

    }

}
