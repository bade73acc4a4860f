/*
 * Covers its whole area in translucent black, then erases a centred circle from it so whatever
 * lies behind shows through.
 */
package io.leaf.statistics.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View

/** A dimmed overlay with a round hole that lets the hinted view show through. */
class HoleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val dim = Paint().apply { color = Color.argb(160, 0, 0, 0) }
    private val hole = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    init {
        // The software layer gives CLEAR an offscreen bitmap to erase into, which leaves
        // transparent pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dim)
        // Drawn after the rect; a 1000×800 view gets radius 800/2.5 = 320.
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2.5f, hole)
    }
}
