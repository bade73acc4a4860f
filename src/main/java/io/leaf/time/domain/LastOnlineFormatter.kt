/*
 * Turns an online flag and a timestamp in seconds into a status line. It picks today, yesterday or
 * a full date by comparing the local day numbers of the timestamp and of the given calendar.
 */
package io.leaf.time.domain

import android.content.Context
import com.sowa.track.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** "online", or when the profile was last seen; lastOnline is in seconds, 0 when never. */
class LastOnlineFormatter(private val context: Context) : TimeFormatter {

    override fun formatLastOnline(online: Boolean, lastOnline: Long, calendar: Calendar): String {
        if (online) return context.getString(R.string.time_online)
        if (lastOnline == 0L) return context.getString(R.string.time_never_online)
        val seen = Calendar.getInstance().apply { timeInMillis = lastOnline * 1000 }
        val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(lastOnline * 1000))
        // A future timestamp gives a negative count and, like a gap of two days or more, shows the
        // full date.
        val days = dayNumber(calendar) - dayNumber(seen)
        return when (days) {
            0L -> context.getString(R.string.time_last_seen_today, time)
            1L -> context.getString(R.string.time_last_seen_yesterday, time)
            else -> context.getString(
                R.string.time_last_seen, SimpleDateFormat("dd.MM.yy", Locale.getDefault()).format(Date(lastOnline * 1000)), time
            )
        }
    }

    /**
     * Shifts the UTC millis by the zone and DST offsets before dividing by a day. So 23:30 and
     * 00:10 of the next day at UTC+3 fall on consecutive day numbers.
     */
    private fun dayNumber(calendar: Calendar) =
        (calendar.timeInMillis + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 86_400_000L
}
