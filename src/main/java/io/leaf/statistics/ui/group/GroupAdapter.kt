/*
 * Shows DailyStatistics rows in a RecyclerView, diffing with GroupIntervalDiffCallback and binding
 * through GroupViewHolder. selectItem and clearSelection change the selection and expansion flags
 * on the list they receive, then route it through submitList. submitList passes each entry through
 * deepCopy before the base adapter takes it. onBindViewHolder forwards payloads, so the holder can
 * apply only the changed states instead of rebinding the whole row.
 */
package io.leaf.statistics.ui.group

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import io.leaf.statistics.domain.model.DailyStatistics
import live.cupcake.android.structure.recycler.BaseAdapter

class GroupAdapter(
    bindings: GroupListener,
    private val context: Context
) : BaseAdapter<DailyStatistics, GroupListener, GroupViewHolder>(bindings) {

    override fun submitList(updated: List<DailyStatistics>) {
        super.submitList(updated.map { x -> x.deepCopy() })
    }

    /**
     * The diff compares the items the adapter already holds with the incoming list.
     */
    override fun createDiffCallback(updated: List<DailyStatistics>): DiffUtil.Callback =
        GroupIntervalDiffCallback(items, updated)

    override fun onBindViewHolder(
        holder: GroupViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // The lambda reads the holder's current position each time it is called, so listeners see
        // the current item even after rows above were inserted or removed.
        holder.bind({ items[holder.adapterPosition] }, context, payloads)
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder =
        GroupViewHolder.FACTORY.create(parent)

    /**
     * Clears the flags on every item, then marks only the item at position as selected and
     * expanded. For example, with three items and position 1, only the second row ends up selected
     * and expanded. position must be a valid index or the lookup throws.
     */
    fun selectItem(items: List<DailyStatistics>, position: Int) {
        val selectedItem = items[position]
        items.forEach { item ->
            item.setSelected(false)
            item.setExpanded(false)
        }
        selectedItem.setSelected(true)
        selectedItem.setExpanded(true)
        submitList(items)
    }

    /**
     * Sets selected and expanded to false on every item, then resubmits the list.
     */
    fun clearSelection(items: List<DailyStatistics>) {
        items.forEach { item ->
            item.setSelected(false)
            item.setExpanded(false)
        }
        submitList(items)
    }
}
