/*
 * Wraps one epoch-millisecond instant. Hour, minute and second come from a new Calendar in the
 * default time zone on each call. Ordering, equality and hashing use the millisecond value alone,
 * so two instances at the same millisecond are interchangeable as map keys.
 */
package io.leaf.statistics.domain.model

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** A point in time, in ms. */
class DateInterval(val timeInMillis: Long) : Comparable<DateInterval> {

    /**
     * Example: 3_600_000 ms read in a UTC+2 zone gives hour 3.
     */
    private fun field(field: Int) = Calendar.getInstance().apply { timeInMillis = this@DateInterval.timeInMillis }.get(field)

    fun getHour() = field(Calendar.HOUR_OF_DAY)

    fun getMinute() = field(Calendar.MINUTE)

    fun getSecond() = field(Calendar.SECOND)

    /** -1, 0 or 1. */
    override fun compareTo(other: DateInterval) = timeInMillis.compareTo(other.timeInMillis).coerceIn(-1, 1)

    fun format(context: Context, dateFormat: SimpleDateFormat): String = dateFormat.format(Date(timeInMillis))

    override fun equals(other: Any?) = other is DateInterval && other.timeInMillis == timeInMillis

    override fun hashCode() = timeInMillis.hashCode()

    /** The time of day, e.g. "09:05". */
    override fun toString(): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timeInMillis))
}
