/*
 * Drives the app in Robolectric through AppTestHost: openStatistics adds one profile, feeds four
 * online intervals to the backend through tester calls, and opens that profile's statistics. The
 * test then checks how intervals are cut at midnight and noon into morning and night groups, and
 * the total of those groups. It also checks a reload that inserts a group, a long press that lists
 * a group's sessions, the night half, a picked day and the help hints.
 */
package io.leaf

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.sowa.track.R
import io.leaf.statistics.ui.StatisticsCallbacks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/**
 * The tall screen lets every row of the lists be laid out, which groups needs because it reads
 * only laid-out children.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class StatisticsTest {
    private val host = AppTestHost()

    @After
    fun tearDown() = host.stop()

    /** Seconds of today at [hour]:[minute], [daysBack] days ago. */
    private fun at(daysBack: Int, hour: Int, minute: Int) = Calendar.getInstance().apply {
        // The day is shifted first, then hour, minute and second are set; milliseconds are left as
        // they are but the division drops them, so at(1, 23, 50) is yesterday at 23:50:00.
        add(Calendar.DAY_OF_MONTH, -daysBack)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0)
    }.timeInMillis / 1000

    private fun openStatistics(): FragmentActivity {
        val activity = host.startApp()
        host.click(host.shownDialog().findViewById(R.id.ok))
        // The licence must come before adding a profile, because the backend refuses
        // act/addProfile while the user's expiry is not in the future.
        host.payLicence()
        host.click(activity.findViewById(R.id.add_button))
        activity.findViewById<EditText>(R.id.input).setText("+15550001")
        host.click(activity.findViewById(R.id.submit))
        // pid 1 must be the profile just added; this first interval runs from yesterday 23:50 to
        // today 00:20, so it crosses midnight.
        host.tester("test/online", "pid" to 1, "begin" to at(1, 23, 50), "end" to at(0, 0, 20))
        host.tester("test/online", "pid" to 1, "begin" to at(0, 8, 0), "end" to at(0, 8, 5))
        host.tester("test/online", "pid" to 1, "begin" to at(0, 8, 10), "end" to at(0, 8, 30))
        host.tester("test/online", "pid" to 1, "begin" to at(0, 11, 40), "end" to at(0, 12, 10))
        host.click(activity.findViewById<RecyclerView>(R.id.profiles_list).getChildAt(0).findViewById(R.id.content))
        return activity
    }

    /**
     * Reads the short text of each laid-out group row, from top to bottom.
     */
    private fun groups(activity: FragmentActivity) = activity.findViewById<RecyclerView>(R.id.time_intervals).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.shortInterval).text.toString() }
    }

    @Test
    fun showsTheHalfDaysOfAProfile() {
        val activity = openStatistics()
        assertEquals("Tap a group to see its full time", host.shownDialog().findViewById<TextView>(R.id.title).text)
        host.click(host.shownDialog().findViewById(R.id.ok))
        assertEquals(R.id.statistics, host.navController(activity).currentDestination?.id)
        assertEquals("+15550001", activity.findViewById<TextView>(R.id.name).text)
        // The backend reports the latest interval end, 12:10 today, as the last time online.
        assertTrue(activity.findViewById<TextView>(R.id.last_online).text.startsWith("last seen today at"))
        // Morning: 00:00-00:20 (cut at midnight), 08:00-08:30 and 11:40-11:59 (cut at noon), latest first
        assertEquals(listOf("11:40 - 11:59", "08:00 - 08:30", "00:00 - 00:20"), groups(activity))
        // 11:40 up to the noon cut at 11:59:59 is 19m 59s; adding 20m after midnight and 25m at
        // 08:00 gives a morning total of 1h 04m 59s.
        assertEquals("Total: 1h 04m 59s", activity.findViewById<TextView>(R.id.total).text)
        // A pull to refresh brings a group in above 08:00 - 08:30, whose row moves down without a
        // new bind; a long press on it still selects its own group.
        host.tester("test/online", "pid" to 1, "begin" to at(0, 10, 0), "end" to at(0, 10, 5))
        ((activity.supportFragmentManager.findFragmentById(R.id.flow_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as StatisticsCallbacks).reloadStatistics()
        host.run()
        assertEquals(listOf("11:40 - 11:59", "10:00 - 10:05", "08:00 - 08:30", "00:00 - 00:20"), groups(activity))
        // After the insertion, the third row (index 2) holds 08:00 - 08:30.
        val group = activity.findViewById<RecyclerView>(R.id.time_intervals).getChildAt(2)
        (group.findViewById<View>(R.id.container).parent as View).performLongClick()
        host.run()
        // 25m is the 5m plus 20m of the group's two sessions; takeIf gives null while the total is
        // hidden, which fails the check.
        assertEquals("25m 00s", group.findViewById<TextView>(R.id.total_time).takeIf { it.isShown }?.text)
        val sessions = group.findViewById<RecyclerView>(R.id.intervals)
        assertEquals(listOf("08:00 - 08:05", "08:10 - 08:30"),
            (0 until sessions.childCount).map { sessions.getChildAt(it).findViewById<TextView>(R.id.shortInterval).text.toString() })

        host.click(activity.findViewById(R.id.night))
        // Only the part of the 11:40 - 12:10 interval after noon lies in today's night half.
        assertEquals(listOf("12:00 - 12:10"), groups(activity))

        host.click(activity.findViewById(R.id.date))
        val picker = activity.findViewById<RecyclerView>(R.id.date_picker)
        assertEquals(View.VISIBLE, picker.visibility)
        picker.scrollToPosition(28)
        // The scroll needs time to lay out the row, because findViewHolderForAdapterPosition gives
        // null for a position that is not laid out.
        host.run(500)
        host.click(picker.findViewHolderForAdapterPosition(28)!!.itemView)
        // The picked day's night half holds only 23:50 - 23:59, the part of the first interval
        // before midnight.
        assertEquals(listOf("23:50 - 23:59"), groups(activity))

        host.click(activity.findViewById(R.id.help))
        val hints = listOf(R.id.hint_1_text, R.id.hint_2_text, R.id.hint_3_text, R.id.hint_4_text, R.id.hint_5_text)
        // Each tap on the background moves on to the next hint; after the fifth tap, the hint
        // layer is no longer shown.
        hints.forEach { hint ->
            assertEquals(View.VISIBLE, activity.findViewById<View>(hint).visibility)
            host.click(activity.findViewById(R.id.hint_background))
        }
        assertFalse(activity.findViewById<View>(R.id.hint_background).isShown)
    }
}
