package io.leaf.statistics.domain.model

import android.content.Context

/** A group of sessions, shown as one row that expands to its sessions. */
class DailyStatistics(intervals: List<ChildInterval>) {

    val intervals: MutableList<ChildInterval> = ArrayList(intervals)

    private var selected = false
    private var expanded = false

    fun isSelected() = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun isExpanded() = expanded

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    fun hasSingleInterval() = intervals.size == 1

    /** The group's span: a group that gained or lost a session is another item. */
    fun key() = intervals.firstOrNull()?.start?.timeInMillis to intervals.lastOrNull()?.end?.timeInMillis

    fun getShortIntervalText(context: Context): String =
        if (intervals.isEmpty()) "" else ChildInterval(intervals.first().start, intervals.last().end).shortText(context)

    /** The group's online time, e.g. "1h 02m 05s". */
    fun getTitle(): String {
        val seconds = intervals.sumOf { it.duration } / 1000
        val hours = seconds / 3600
        val minutes = seconds / 60 % 60
        return if (hours > 0) "%dh %02dm %02ds".format(hours, minutes, seconds % 60)
        else "%dm %02ds".format(minutes, seconds % 60)
    }

    fun deepCopy() = DailyStatistics(intervals.map { it.copy().also { copy -> copy.setParent(it.isParent()) } }).also {
        it.selected = selected
        it.expanded = expanded
    }

    override fun equals(other: Any?) = other is DailyStatistics && other.intervals == intervals &&
            other.selected == selected && other.expanded == expanded

    override fun hashCode() = intervals.hashCode()
}
