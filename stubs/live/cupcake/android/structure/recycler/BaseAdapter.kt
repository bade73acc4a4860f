// Stand-in for the maker's utility library (live.cupcake.android, not published): RecyclerView
// adapters and holders over data-binding rows.
package live.cupcake.android.structure.recycler

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** Payload of a row whose item changed from [old] to [new]. */
data class ChangePayload<T>(val old: T, val new: T)

/** A row: its binding gets the listener as variable 1 and the item as variable 2. */
open class BaseViewHolder<T, B, VB : ViewDataBinding>(val viewBinding: VB) : RecyclerView.ViewHolder(viewBinding.root) {
    open fun bind(item: T, bindings: B) {
        viewBinding.setVariable(1, bindings)
        viewBinding.setVariable(2, item)
        viewBinding.executePendingBindings()
    }

    open fun onRecycled() {}
}

abstract class BaseAdapter<T, B, VH : RecyclerView.ViewHolder>(open val bindings: B) : RecyclerView.Adapter<VH>() {

    var items: MutableList<T> = ArrayList()
        private set

    abstract fun createDiffCallback(updated: List<@JvmSuppressWildcards T>): DiffUtil.Callback

    /** Replaces the items without diffing. */
    fun setItems(updated: List<@JvmSuppressWildcards T>) {
        items.clear()
        items.addAll(updated)
        notifyDataSetChanged()
    }

    open fun submitList(updated: List<@JvmSuppressWildcards T>) {
        val result = DiffUtil.calculateDiff(createDiffCallback(updated))
        // A new list, so the callback's old list stays as it was while the updates are dispatched.
        items = ArrayList(updated)
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int) {
        (holder as? BaseViewHolder<T, B, *>)?.bind(items[position], bindings)
    }

    override fun onViewRecycled(holder: VH) {
        (holder as? BaseViewHolder<*, *, *>)?.onRecycled()
    }
}
