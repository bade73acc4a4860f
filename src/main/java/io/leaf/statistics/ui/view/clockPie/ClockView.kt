/*
 * Draws a ring with one arc per non-empty session group, with time badges outside it and a
 * highlight on one arc. Drawing and tap handling both derive the arcs from BadgeBuilder.spanOf, so
 * a tap matches what is drawn. A tap on the ring highlights the first arc holding its angle and
 * reports that group's list position. Any other tap goes to the outside listener.
 */
package io.leaf.statistics.ui.view.clockPie

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import io.leaf.statistics.domain.model.DailyStatistics
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * A 12-hour clock face with an arc per group of online sessions and time labels beside the arcs.
 * The groups are kept oldest first, so index k here is position size - 1 - k of the list shown
 * beside it.
 */
class ClockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var groups: List<DailyStatistics> = emptyList()
    private var selected = -1
    private var indexListener: OnIndexSelectedListener? = null
    private var outsideListener: (() -> Unit)? = null

    private val face = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.LTGRAY; strokeWidth = 4f }
    private val arc = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.rgb(0x8E, 0x9B, 0xF0); strokeWidth = 24f }
    private val selectedArc = Paint(arc).apply { color = Color.rgb(0x5B, 0x2A, 0x9E) }
    private val label = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textSize = 28f; textAlign = Paint.Align.CENTER }

    fun setIntervals(intervals: List<DailyStatistics>) {
        // A new list invalidates the old indices, so the highlight is cleared.
        groups = intervals.reversed().filter { it.intervals.isNotEmpty() }
        selected = -1
        invalidate()
    }

    fun reset() {
        selected = -1
        invalidate()
    }

    /**
     * Only moves the highlight; neither listener is called.
     */
    fun scrollTo(index: Int) {
        selected = index
        invalidate()
    }

    fun setOnIntervalSelectedListener(listener: OnIndexSelectedListener?) {
        indexListener = listener
    }

    fun setOutSideClockClickListener(listener: () -> Unit) {
        outsideListener = listener
    }

    /**
     * Seventy percent of half the shorter side: a 400×300 view gives 105 px.
     */
    private fun radius() = minOf(width, height) / 2f * 0.7f

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val r = radius()
        val bounds = RectF(cx - r, cy - r, cx + r, cy + r)
        canvas.drawCircle(cx, cy, r, face)
        groups.forEachIndexed { index, group ->
            val segment = ArcSegment(BadgeBuilder.spanOf(group.intervals), true)
            segment.rotate()
            // A sweep under one degree is widened to 1°, so a very short group still shows as a
            // sliver.
            canvas.drawArc(bounds, segment.startAngle, maxOf(segment.sweep, 1f), false, if (index == selected) selectedArc else arc)
            // Each badge's text box is padded by 8 px and placed at radius r plus the stroke
            // width, outside the arc.
            BadgeBuilder.buildBadges(group.intervals).forEach { badge ->
                val box = LabelPositioner.computeLabelBounds(badge.angle, (label.measureText(badge.time) + 8).toInt(),
                    (label.textSize + 8).toInt(), Point(cx.toInt(), cy.toInt()), (r + arc.strokeWidth).toInt())
                // drawText takes a baseline, so adding a third of the text size moves the text
                // down toward the box centre.
                canvas.drawText(badge.time, box.centerX(), box.centerY() + label.textSize / 3, label)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Other actions, ACTION_DOWN included, are consumed so the view keeps receiving the
        // gesture until the finger lifts.
        if (event.action != MotionEvent.ACTION_UP) return true
        val dx = event.x - width / 2f
        val dy = event.y - height / 2f
        val r = radius()
        val distance = hypot(dx, dy)
        // The band spans two stroke widths on each side of the circle. With r = 105 and a 24 px
        // stroke, distances from 57 to 153 count.
        if (distance < r - arc.strokeWidth * 2 || distance > r + arc.strokeWidth * 2) {
            outsideListener?.invoke()
            return true
        }
        // The clock angle of the touch: 0 at twelve o'clock, growing clockwise
        val angle = (Math.toDegrees(atan2(dx.toDouble(), -dy.toDouble())) + 360) % 360
        // When padded arcs overlap, the lowest index wins, which is the oldest group.
        val index = groups.indices.firstOrNull { k ->
            val segment = ArcSegment(BadgeBuilder.spanOf(groups[k].intervals))
            segment.pad(angle)
            segment.contains(angle)
        }
        if (index == null) {
            outsideListener?.invoke()
        } else {
            scrollTo(index)
            // With 5 groups, arc index 1 is list position 3.
            indexListener?.onIndexSelected(groups.size - 1 - index)
        }
        performClick()
        return true
    }

    override fun performClick() = super.performClick()
}
