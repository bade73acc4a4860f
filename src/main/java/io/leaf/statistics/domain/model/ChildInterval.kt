package io.leaf.statistics.domain.model

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** One online session from [start] to [end]. */
data class ChildInterval(val start: DateInterval, val end: DateInterval) {

    /** Set on the session that is still running. */
    private var parent = false

    val duration: Long get() = end.timeInMillis - start.timeInMillis

    fun setParent(parent: Boolean) {
        this.parent = parent
    }

    fun isParent() = parent

    /** 30 minutes or more: half an hour is 15 degrees on the clock face. */
    fun isLong() = duration >= LONG_MILLIS

    /** Sessions less than [UNITE_MILLIS] apart belong to one group. */
    fun canUnite(next: ChildInterval) = next.start.timeInMillis - end.timeInMillis < UNITE_MILLIS

    /** A session whose end does not follow its start is taken as still running. */
    fun normalized() = ChildInterval(start, DateInterval(maxOf(start.timeInMillis, System.currentTimeMillis())))

    fun format(context: Context) = longText(context)

    fun longText(context: Context) = text("HH:mm:ss")

    fun shortText(context: Context) = text("HH:mm")

    private fun text(pattern: String): String {
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        return format.format(Date(start.timeInMillis)) + " - " + format.format(Date(end.timeInMillis))
    }

    companion object {
        const val LONG_MILLIS = 30 * 60 * 1000L
        const val UNITE_MILLIS = 10 * 60 * 1000L
    }
}
