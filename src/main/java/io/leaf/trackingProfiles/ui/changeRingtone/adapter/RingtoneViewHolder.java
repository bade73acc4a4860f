/*
 * Holds one data-bound ringtone row; the shared static factory inflates the row layout through
 * DataBindingUtil.
 */
package io.leaf.trackingProfiles.ui.changeRingtone.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.sowa.track.R;

import io.leaf.binding.RingtoneItemBinding;
import io.leaf.trackingProfiles.domain.model.Ringtone;


import live.cupcake.android.structure.recycler.BaseViewHolder;

public final class RingtoneViewHolder
        extends BaseViewHolder<Ringtone, RingtoneSelectionListener, RingtoneItemBinding> {

    /**
     * Single shared factory, called by RingtoneAdapter.onCreateViewHolder.
     */
    public static final Factory factory = new Factory();

    public RingtoneViewHolder(RingtoneItemBinding viewBinding) {
        super(viewBinding);
    }

    public static final class Factory {
        private Factory() {
        }

        public final RingtoneViewHolder create(ViewGroup parent) {
            // attachToParent is false because RecyclerView adds the view itself; the parent is
            // still passed so the row's layout params are resolved against it.
            return new RingtoneViewHolder((RingtoneItemBinding) DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.tracking_profiles_change_ringtone_item,
                    parent,
                    false
            ));
        }
    }
}
