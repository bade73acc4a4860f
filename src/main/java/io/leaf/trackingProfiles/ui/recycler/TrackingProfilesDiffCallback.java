/*
 * Tells DiffUtil how two profile lists differ. Rows match by id, and a matched row counts as
 * unchanged only when its last-online text, name, push flag, avatar and ringtone all compare
 * equal. For changed rows it returns a ChangePayload holding the old and new profile, so a bind
 * can see both versions. equals, hashCode and toString are based on the values of the two lists.
 */
package io.leaf.trackingProfiles.ui.recycler;

import androidx.recyclerview.widget.DiffUtil;

import io.leaf.trackingProfiles.domain.model.TrackingProfile;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import live.cupcake.android.structure.recycler.ChangePayload;

public final class TrackingProfilesDiffCallback extends DiffUtil.Callback {

    private final List<TrackingProfile> oldList;
    private final List<TrackingProfile> newList;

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
        // Identity is the id alone, matching TrackingProfilesAdapter.getItemId.
        return oldList.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Fields not listed here can change without the row being redrawn; Intrinsics.areEqual
        // lets two null values compare equal.
        return Intrinsics.areEqual(oldList.get(oldItemPosition).getLastOnlinePrettified(), newList.get(newItemPosition).getLastOnlinePrettified()) &&
                Intrinsics.areEqual(oldList.get(oldItemPosition).getName(), newList.get(newItemPosition).getName()) &&
                oldList.get(oldItemPosition).isPushNotificationEnabled() == newList.get(newItemPosition).isPushNotificationEnabled() &&
                Intrinsics.areEqual(oldList.get(oldItemPosition).getAvatar(), newList.get(newItemPosition).getAvatar())&&
                Intrinsics.areEqual(oldList.get(oldItemPosition).getRingtone(), newList.get(newItemPosition).getRingtone());

    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // DiffUtil calls this only for matched items whose contents differ; the payload pairs the
        // old profile with the new one.
        return new ChangePayload<>(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }


    public TrackingProfilesDiffCallback(List<TrackingProfile> oldList, List<TrackingProfile> newList) {

        this.oldList = oldList;
        this.newList = newList;
    }


    public String toString() {
        return "TrackingProfilesDiffUtil(oldList=" + this.oldList + ", newList=" + this.newList + ")";
    }

    public int hashCode() {
        List<TrackingProfile> list = this.oldList;
        int newListHash = 0;
        // The result is the old-list hash times 31 plus the new-list hash, with a null list
        // counting as 0; for example, hashes 2 and 5 give 2*31+5 = 67.
        int result = (list != null ? list.hashCode() : 0) * 31;
        list = this.newList;
        if (list != null) {
            newListHash = list.hashCode();
        }

        return result + newListHash;
    }

    public boolean equals(Object other) {
        // Two callbacks are equal when both of their list pairs are equal by List.equals, element
        // by element.
        if (this != other) {
            if (other instanceof TrackingProfilesDiffCallback) {
                TrackingProfilesDiffCallback callback = (TrackingProfilesDiffCallback) other;
                if (Intrinsics.areEqual(this.oldList, callback.oldList) && Intrinsics.areEqual(this.newList, callback.newList)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


}
