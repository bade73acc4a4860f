/*
 * Holds one data-bound tracking-profile row, built by the shared static factory. When the row is
 * recycled, it detaches the switch listener and clears any Glide request on the avatar, so the
 * reused row carries nothing over from its previous profile.
 */
package io.leaf.trackingProfiles.ui.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.RequestManager;
import com.sowa.track.R;

import io.leaf.binding.TrackingProfilesItemBinding;
import io.leaf.trackingProfiles.domain.model.TrackingProfile;


import live.cupcake.android.structure.recycler.BaseViewHolder;
import live.cupcake.android.utils.GlideUtils;

public final class TrackingProfileViewHolder
        extends BaseViewHolder<TrackingProfile, TrackingProfileListener, TrackingProfilesItemBinding> {
    public static final io.leaf.trackingProfiles.ui.recycler.TrackingProfileViewHolder.Factory factory = new Factory();

    public TrackingProfileViewHolder(TrackingProfilesItemBinding viewBinding) {
        super(viewBinding);
    }

    public static final class Factory {
        private Factory() {
        }

        public final TrackingProfileViewHolder create(ViewGroup parent) {
            // attachToParent is false because RecyclerView adds the view itself.
            return new TrackingProfileViewHolder((TrackingProfilesItemBinding) DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.tracking_profiles_item,
                    parent,
                    false
            ));
        }
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        // Removing the listener first means switch-state changes made while the row is reused do
        // not report a toggle for the old profile.
        getViewBinding().profileSwitch.setOnCheckedChangeListener(null);
        // The null check covers the case where no RequestManager is returned for the root view; in
        // that case no avatar request is cleared.
        RequestManager requestManager = GlideUtils.INSTANCE.getRequestManager(getViewBinding().getRoot());
        // Cancel any pending avatar load for the recycled item
        if (requestManager != null) {
            requestManager.clear(getViewBinding().avatar);
        }
    }


}
