/*
 * Binds one day's statistics row, which holds an expandable list of child intervals. A full bind,
 * with no payloads, wires long-press and touch listeners, fills a nested ChildIntervalAdapter, and
 * sets expansion, background and header text from the item's flags. A bind with payloads only
 * replays the GroupState changes it lists. Long-pressing a single-interval row swaps its header
 * for the long interval text until the finger lifts, while a long press on any other row is
 * reported to the view model. Header changes fade over 200 ms on the container.
 */
package io.leaf.statistics.ui.group

import android.content.Context
import android.transition.Fade
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.sowa.track.R
import io.leaf.binding.ExpandableIntervalBaseBinding
import io.leaf.statistics.domain.model.ChildInterval
import io.leaf.statistics.domain.model.DailyStatistics
import io.leaf.statistics.ui.base.ChildBindings
import io.leaf.statistics.ui.base.ChildIntervalAdapter
import live.cupcake.android.structure.recycler.BaseViewHolder

class GroupViewHolder(
    viewBinding: ExpandableIntervalBaseBinding
) : BaseViewHolder<DailyStatistics, GroupListener, ExpandableIntervalBaseBinding>(viewBinding), ChildBindings {

    companion object FACTORY {
        fun create(
            parent: ViewGroup
        ): GroupViewHolder = GroupViewHolder(viewBinding = DataBindingUtil.inflate<ExpandableIntervalBaseBinding>(
            LayoutInflater.from(parent.context),
            R.layout.statistics_item_group,
            parent,
            false
        ))
    }

    /**
     * With empty payloads the row gets a full rebind. Otherwise getItem is read once and only the
     * listed state changes are applied.
     */
    fun bind(getItem: () -> DailyStatistics, context: Context, payloads: List<Any>): Unit =
        if (payloads.isEmpty()) bindItem(getItem = getItem, context = context) else applyPayloads(
            item = getItem(),
            payloads = payloads
        )
    
    private fun bindItem(getItem: () -> DailyStatistics, context: Context) {
        // These locals are shared by both listeners and live between the long press and the later
        // finger-up. Each full rebind starts them fresh.
        var isLongPressed = false
        var selectedHeaderText: TextView? = null
        viewBinding.container.setOnLongClickListener {
            if (getItem().hasSingleInterval()) {
                // Hides whichever header is showing, titleText if visible and otherwise
                // shortIntervalText, and remembers it so the release can show it again.
                selectedHeaderText = if (viewBinding.titleText.isVisible) viewBinding.titleText else viewBinding.shortIntervalText
                animateLongInterval(true, selectedHeaderText)
                viewBinding.root.setBackgroundResource(R.drawable.group_item_selected)
                isLongPressed = true
            } else viewBinding.viewModel?.onGroupChanged(getItem())
            // Returning true consumes the long press.
            true
        }
        // Up, cancel and hover-exit all count as the end of a press.
        viewBinding.container.setOnTouchListener { _, event ->
            val isFingerUp =
                event.action == MotionEvent.ACTION_UP ||
                        event.action == MotionEvent.ACTION_CANCEL ||
                        event.action == MotionEvent.ACTION_HOVER_EXIT
            if (getItem().hasSingleInterval()) {
                // Restores the header and background only after a long press started, so plain
                // taps change nothing.
                if (isLongPressed && isFingerUp) {
                    animateLongInterval(false, selectedHeaderText)
                    viewBinding.root.setBackgroundResource(R.drawable.group_item_unselected)
                    selectedHeaderText = null
                    isLongPressed = false
                }
            }
            // Returning false lets the container's own touch handling still see the event, so long
            // clicks are still detected.
            false
        }
        // A new child adapter is created on every full bind, with this holder as its
        // ChildBindings.
        val childAdapter = ChildIntervalAdapter(
            this,
            context
        )
        with(viewBinding.intervals) {
            adapter = childAdapter
        }
        // A single-interval row shows an empty child list and puts its one interval into
        // longIntervalText instead. The text becomes null if intervals is empty.
        if (getItem().hasSingleInterval()) {
            childAdapter.submitList(listOf<ChildInterval>())
            viewBinding.longIntervalText.text = getItem().intervals.firstOrNull()?.format(context)
        } else
            childAdapter.submitList(getItem().intervals.toList())
        viewBinding.shortIntervalText.text = getItem().getShortIntervalText(context)

        // Expansion and selection are restored from the item's flags, because a recycled view may
        // still show another row's state.
        if (getItem().isExpanded())
            viewBinding.expandableContainer.expand(false)
        else
            viewBinding.expandableContainer.collapse(false)
        if (getItem().isSelected()) {
            animateTotalTime(isVisible = true)
            viewBinding.root.setBackgroundResource(R.drawable.group_item_selected)
        }
        else {
            viewBinding.root.setBackgroundResource(R.drawable.group_item_unselected)
            animateTotalTime(isVisible = false)
        }
    }

    /**
     * Fades longIntervalText in or out and flips the given header the opposite way. A null header
     * only toggles the long text.
     */
    private fun animateLongInterval(isVisible: Boolean, selectedHeaderText: View?) {
        val transition = Fade().apply {
            this@apply.duration = 200
        }
        TransitionManager.beginDelayedTransition(viewBinding.container, transition)
        with(viewBinding.longIntervalText) {
            this@with.isVisible = isVisible
        }
        selectedHeaderText?.let { it.isVisible = !isVisible }
    }

    /**
     * A selected row shows titleText and hides shortIntervalText, and an unselected row does the
     * reverse.
     */
    private fun animateTotalTime(isVisible: Boolean) {
        val transition = Fade().apply {
            this@apply.duration = 200
        }
        TransitionManager.beginDelayedTransition(viewBinding.container, transition)
        with(viewBinding.titleText) {
            this@with.isVisible = isVisible
        }
        with(viewBinding.shortIntervalText) {
            this@with.isVisible = !isVisible
        }
    }

    /**
     * Every payload is read, each a list of GroupState, applied in order. Null entries do
     * nothing.
     */
    private fun applyPayloads(
        item: DailyStatistics,
        payloads: List<Any>
    ) {
        // A payload that is not a List throws ClassCastException here. For example, payloads
        // [[COLLAPSED], [SELECTED]] collapse the row first and then set the selected background.
        val states = payloads.flatMap { it as List<GroupState?> }
        states.forEach { group ->
            when (group) {
                // The background follows the item's own selection flag rather than always
                // switching to unselected.
                GroupState.COLLAPSED -> {
                    viewBinding.expandableContainer.collapse(true)
                    if (item.isSelected())
                        viewBinding.root.setBackgroundResource(R.drawable.group_item_selected)
                    else
                        viewBinding.root.setBackgroundResource(R.drawable.group_item_unselected)
                    animateTotalTime(false)
                }
                GroupState.EXPANDED -> {
                    // A single-interval row has no child list to reveal, so only the background
                    // and header change.
                    if (!item.hasSingleInterval())
                        viewBinding.expandableContainer.expand(true)
                    viewBinding.root.setBackgroundResource(R.drawable.group_item_selected)
                    animateTotalTime(true)
                }
                GroupState.NOT_SELECTED -> {
                    viewBinding.root.setBackgroundResource(R.drawable.group_item_unselected)
                }
                GroupState.SELECTED ->
                    viewBinding.root.setBackgroundResource(R.drawable.group_item_selected)
                null -> {}
            }
        }
    }
}
