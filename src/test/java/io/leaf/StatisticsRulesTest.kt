/*
 * Checks statistics rules on plain JVM objects. It covers how GroupManager splits sessions into
 * morning and afternoon halves and groups them, how StatisticsInteractor formats a total duration,
 * and the clock-pie geometry of arcs, badges and label positions. Times are built with the default
 * Calendar on one fixed day with seconds and milliseconds set, so equal times compare exactly.
 */
package io.leaf

import android.graphics.Point
import io.leaf.statistics.domain.StatisticsInteractor
import io.leaf.statistics.domain.model.ChildInterval
import io.leaf.statistics.domain.model.DailyStatistics
import io.leaf.statistics.domain.model.DateInterval
import io.leaf.statistics.ui.grouping.FilterConfiguration
import io.leaf.statistics.ui.grouping.GroupManager
import io.leaf.statistics.ui.view.clockPie.ArcSegment
import io.leaf.statistics.ui.view.clockPie.Badge
import io.leaf.statistics.ui.view.clockPie.BadgeBuilder
import io.leaf.statistics.ui.view.clockPie.LabelPositioner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy
import java.util.Calendar

class StatisticsRulesTest {

    /**
     * Milliseconds are cleared because Calendar.getInstance keeps the current ones, which would
     * make equal times differ.
     */
    private fun at(day: Int, hour: Int, minute: Int, second: Int = 0) = DateInterval(Calendar.getInstance().apply {
        set(2026, Calendar.MARCH, day, hour, minute, second)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis)

    /**
     * Parses HH:mm strings; endDay lets an interval end on the next day.
     */
    private fun interval(day: Int, from: String, to: String, endDay: Int = day): ChildInterval {
        val (h1, m1) = from.split(":").map(String::toInt)
        val (h2, m2) = to.split(":").map(String::toInt)
        return ChildInterval(at(day, h1, m1), at(endDay, h2, m2))
    }

    /**
     * Picks 15:00 or 09:00 of the day for the filter and flags the half, then turns each group
     * into start-end strings.
     */
    private fun groups(manager: GroupManager, day: Int, afternoon: Boolean) =
        manager.getGroups(FilterConfiguration(at(day, if (afternoon) 15 else 9, 0).timeInMillis).apply { setAfternoon(afternoon) })
            .map { group -> group.intervals.map { "${it.start}-${it.end}" } }

    /**
     * A session over midnight shows its part before midnight in the previous day's afternoon and
     * its part from 00:00 in the next morning. A session over noon splits into 11:40-11:59 and
     * 12:00-12:10. Sessions 5 minutes apart share a group, one 30 minutes later stands alone, and
     * groups come latest first.
     */
    @Test
    fun splitsAtNoonAndMidnightAndGroupsCloseSessionsLatestFirst() {
        val manager = GroupManager()
        manager.update(DailyStatistics(listOf(
            interval(10, "23:50", "00:20", endDay = 11),
            interval(11, "08:00", "08:05"),
            interval(11, "08:10", "08:30"),
            interval(11, "09:00", "09:10"),
            interval(11, "11:40", "12:10")
        )), false)

        assertEquals(listOf(listOf("23:50-23:59")), groups(manager, 10, true))
        assertEquals(
            listOf(listOf("11:40-11:59"), listOf("09:00-09:10"), listOf("08:00-08:05", "08:10-08:30"), listOf("00:00-00:20")),
            groups(manager, 11, false)
        )
        assertEquals(listOf(listOf("12:00-12:10")), groups(manager, 11, true))
    }

    @Test
    fun formatsTheTotalTime() = runBlocking {
        // The interactor's dependencies are null-returning proxies and a null, so formatting must
        // not depend on them.
        val interactor = StatisticsInteractor(stub(), stub(), stub(), stub(), null, stub())
        fun total(vararg seconds: Int) = runBlocking {
            interactor.formatTotalDuration(listOf(DailyStatistics(seconds.map { ChildInterval(DateInterval(0), DateInterval(it * 1000L)) })))
        }
        assertEquals("00s", total())
        assertEquals("01h 02m 05s", total(3725))
        assertEquals("01h 05s", total(3605))
        assertEquals("02m", total(60, 60))
    }

    @Test
    fun drawsArcsAndPlacesBadges() {
        val arc = ArcSegment(interval(11, "03:00", "03:30"))
        assertEquals(90f, arc.startAngle)
        assertEquals(105f, arc.endAngle)
        assertFalse(arc.isNarrow)
        val narrow = ArcSegment(interval(11, "03:00", "03:10"))
        narrow.pad(96.0)
        assertTrue(narrow.contains(85.0))

        assertEquals(listOf(Badge(330f, "02:00")), BadgeBuilder.buildBadges(listOf(interval(11, "02:00", "02:10"))))
        assertEquals(
            listOf(Badge(330f, "02:00"), Badge(345f, "02:30")),
            BadgeBuilder.buildBadges(listOf(interval(11, "02:00", "02:10"), interval(11, "02:20", "02:30")))
        )

        // A label sits outside the circle: above its point on the upper half, below it on the lower half.
        val upper = LabelPositioner.computeLabelBounds(45f, 20, 10, Point(100, 100), 50)
        // With angles measured from the top, the point at 45 degrees lies at y = 100 - 50·cos 45 ≈
        // 64.6, and the label centre must be above it.
        assertTrue(upper.centerY() < 100 - 50 * Math.cos(Math.toRadians(45.0)))
        val lower = LabelPositioner.computeLabelBounds(135f, 20, 10, Point(100, 100), 50)
        // At 135 degrees the point lies at about y = 135.4, and the label centre must be below it.
        assertTrue(lower.centerY() > 100 + 50 * Math.cos(Math.toRadians(45.0)))
    }

    /**
     * Builds a dynamic proxy of an interface whose every method returns null. Only interface types
     * work, and calling a method that returns a primitive throws NullPointerException.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> stub(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T
}
