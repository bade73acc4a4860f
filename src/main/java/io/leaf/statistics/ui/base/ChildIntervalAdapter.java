/*
 * RecyclerView adapter for child interval rows. It creates each ChildViewHolder through the
 * holder's factory. It binds each ChildInterval with the stored context and a flag saying whether
 * the row is the final one. It hands BaseAdapter a ChildIntervalDiffCallback that compares the
 * current items with an updated list.
 */
package io.leaf.statistics.ui.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import io.leaf.statistics.domain.model.ChildInterval;

import java.util.List;

import kotlin.collections.CollectionsKt;

import live.cupcake.android.structure.recycler.BaseAdapter;

public final class ChildIntervalAdapter extends BaseAdapter {
    private final Context context;

    public ChildIntervalAdapter(ChildBindings bindings, Context context) {
        super(bindings);
        this.context = context;
    }

    public void bindHolder(ChildViewHolder holder, int position, List<Object> payloads) {
        // True only at the final index. Example: with 3 items only position 2 is last; on an empty
        // list getLastIndex is -1, so no position matches.
        boolean last = CollectionsKt.getLastIndex(getItems()) == position;
        holder.bind((ChildInterval) getItems().get(position), context, last);
    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ChildViewHolder.Factory.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        this.bindHolder((ChildViewHolder) holder, position, payloads);
    }

    @Override
    public DiffUtil.Callback createDiffCallback(List updated) {
        // Uses the adapter's current items as the old list and the given list as the new one.
        return (DiffUtil.Callback)(new ChildIntervalDiffCallback(this.getItems(), updated));
    }
}
