package io.leaf.trackingProfiles.ui.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import io.leaf.trackingProfiles.domain.model.TrackingProfile;

import java.util.Collections;
import java.util.List;

import live.cupcake.android.structure.recycler.BaseAdapter;

/**
 * Profile list with ids as stable keys and support for reordering items in place.
 */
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
        // The profile id is the stable id, the same identity TrackingProfilesDiffCallback uses.
        return contact.getId();
    }

    public final void moveItem(int fromPos, int toPos) {
        // A swap and notifyItemMoved describe the same change only for adjacent positions; for
        // example, 2→3 turns [a,b,c,d] into [a,b,d,c].
        Collections.swap((List) this.getItems(), fromPos, toPos);
        this.notifyItemMoved(fromPos, toPos);
    }
}
