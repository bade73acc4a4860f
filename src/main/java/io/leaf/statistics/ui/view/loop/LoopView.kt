/*
 * Shows dates as a vertical list and marks one as selected through the row's activated state.
 * setItems and setCurrentPosition rebind every row. A tap stores the row's position as selected
 * before calling the listener, so the listener can read it with getSelectedItem.
 */
package io.leaf.statistics.ui.view.loop

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.leaf.statistics.domain.model.DateInterval
import java.text.SimpleDateFormat

/** The date picker: a list of dates of which one is selected by a tap. */
class LoopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    interface OnItemSelectedListener {
        fun onItemSelected()
    }

    private var dates: List<DateInterval> = emptyList()
    private var dateFormat: SimpleDateFormat? = null
    private var selected = -1
    private var listener: OnItemSelectedListener? = null

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = DateAdapter()
    }

    fun setItems(items: List<DateInterval>, format: SimpleDateFormat) {
        dates = items
        dateFormat = format
        // The selected index is kept as it is.
        adapter?.notifyDataSetChanged()
    }

    fun setCurrentPosition(position: Int) {
        selected = position
        adapter?.notifyDataSetChanged()
        // -1 clears the mark without scrolling.
        if (position >= 0) scrollToPosition(position)
    }

    fun getSelectedItem() = selected

    fun reset() {
        selected = -1
        adapter?.notifyDataSetChanged()
    }

    fun setOnItemChangedListener(listener: OnItemSelectedListener?) {
        this.listener = listener
    }

    private inner class DateAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // This layout's background follows the activated state, which onBindViewHolder sets
            // for the selected row.
            val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_activated_1, parent, false)
            (view as TextView).gravity = Gravity.CENTER
            return object : ViewHolder(view) {}
        }

        override fun getItemCount() = dates.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val text = holder.itemView as TextView
            // Rows stay blank until setItems supplies a format.
            text.text = dateFormat?.let { dates[position].format(context, it) }
            text.isActivated = position == selected
            // The holder's position is read when the tap happens, not when the row is bound, so
            // the tap selects the row the holder shows at that moment.
            text.setOnClickListener { _: View ->
                setCurrentPosition(holder.adapterPosition)
                listener?.onItemSelected()
            }
        }
    }
}
