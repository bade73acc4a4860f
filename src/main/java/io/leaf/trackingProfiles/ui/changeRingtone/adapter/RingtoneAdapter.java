/*
 * Lists Ringtone items in a RecyclerView and tracks one selected ringtone, which is highlighted
 * through the row view's selected state. Binding marks the row whose item equals the stored
 * selection and remembers that row's holder. A click clears the remembered holder's highlight,
 * highlights the clicked row, stores the new selection and reports it to the listener. Item ids
 * come from the hash of the ringtone URI, so stable ids line up with the URI-based matching in
 * RingtoneDiffCallback.
 */
package io.leaf.trackingProfiles.ui.changeRingtone.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import io.leaf.trackingProfiles.domain.model.Ringtone;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import live.cupcake.android.structure.recycler.BaseAdapter;

public final class RingtoneAdapter extends BaseAdapter<Ringtone, RingtoneSelectionListener, RingtoneViewHolder> {
    /**
     * Compared with each bound item through Intrinsics.areEqual; while it is null, no non-null
     * item matches and no row shows as selected.
     */
    private Ringtone selectedRingtone;
    private final RingtoneSelectionListener bindings;
    /**
     * Holder last bound or clicked as selected, kept so that a click can clear its highlight
     * without rebinding; it is null until such a holder exists.
     */
    private RingtoneViewHolder selectedHolder;

    @Override
    public long getItemId(int position) {
        // Ringtones with equal URIs get equal ids, which matches the identity rule in
        // RingtoneDiffCallback.
        return ((Ringtone) getItems().get(position)).getUri().hashCode();
    }


    @Override
    public void onBindViewHolder(final RingtoneViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Both branches set the flag because holders are reused, so a recycled row that once
        // showed the selection has to be cleared explicitly.
        if (Intrinsics.areEqual(getItems().get(position), selectedRingtone)) {
            selectedHolder = holder;
            View itemView = holder.itemView;
            itemView.setSelected(true);
        } else {
            View itemView = holder.itemView;
            itemView.setSelected(false);
        }

        // A fresh listener is attached on every bind and replaces the previous one, so it captures
        // this bind's holder and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Move the selection highlight from the previously selected item to this one
                RecyclerView.ViewHolder previousHolder = RingtoneAdapter.this.selectedHolder;
                if (previousHolder != null) {
                    View previousView = previousHolder.itemView;
                    if (previousView != null) {
                        previousView.setSelected(false);
                    }
                }
                View itemView = holder.itemView;
                itemView.setSelected(true);
                RingtoneAdapter.this.selectedHolder = holder;
                // Reads the item at the position captured when the row was bound, not a position
                // looked up at click time.
                RingtoneAdapter.this.setSelectedRingtone((Ringtone) getItems().get(position));
                RingtoneAdapter.this.getBindings().onRingtoneSelected(RingtoneAdapter.this.getSelectedRingtone());
            }
        });
    }

    @Override
    public RingtoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RingtoneViewHolder.factory.create(parent);
    }

    @Override
    public DiffUtil.Callback createDiffCallback(List<Ringtone> updated) {
        // Diffs the current items against the updated list, matching rows by URI and comparing
        // them by title.
        return new RingtoneDiffCallback(getItems(), updated);

    }

    public final RingtoneSelectionListener getBindings() {
        return this.bindings;
    }

    public final Ringtone getSelectedRingtone() {
        return this.selectedRingtone;
    }

    public final void setSelectedRingtone(Ringtone ringtone) {
        this.selectedRingtone = ringtone;
    }


    public RingtoneAdapter(Ringtone selectedRingtone, RingtoneSelectionListener bindings) {
        super(bindings);
        this.selectedRingtone = selectedRingtone;
        this.bindings = bindings;
        // Stable ids let RecyclerView keep each holder tied to its ringtone across updates, using
        // the URI-hash ids from getItemId.
        setHasStableIds(true);
    }
}
