/*
 * Shows TrackingProfile rows with stable ids taken from each profile's id, diffs updates through
 * TrackingProfilesDiffCallback, and supports reordering items in place.
 */
package io.leaf.trackingProfiles.ui.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import io.leaf.trackingProfiles.domain.model.TrackingProfile;

import java.util.List;

import live.cupcake.android.structure.recycler.BaseAdapter;

public final class TrackingProfilesAdapter extends BaseAdapter<TrackingProfile, TrackingProfileListener, TrackingProfileViewHolder> {

    @Override
    public TrackingProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TrackingProfileViewHolder.factory.create(parent);
    }

    public TrackingProfilesAdapter(TrackingProfileListener bindings) {
        super(bindings);
        setHasStableIds(true);
    }


    @Override
    public DiffUtil.Callback createDiffCallback(List<TrackingProfile> updated) {
        return new TrackingProfilesDiffCallback(this.getItems(), updated);

    }

    @Override
    public long getItemId(int position) {
        TrackingProfile contact = getItems().get(position);
        // The profile id doubles as the stable id, the same key the diff callback uses to match
        // rows.
        return contact.getId();
    }

    public final void moveItem(int fromPos, int toPos) {
        // The item is taken out and put back at toPos, as notifyItemMoved describes; for example,
        // 0→2 turns [a,b,c,d] into [b,c,a,d].
        List items = this.getItems();
        // Mutates the adapter's own item list directly; both positions must be in range, or the
        // List operations throw IndexOutOfBoundsException.
        items.add(toPos, items.remove(fromPos));
        // Only a move is notified, so the moved rows keep their holders and are not rebound.
        this.notifyItemMoved(fromPos, toPos);
    }
}
