// Stand-in for net.cachapa.expandablelayout (not on the registry): a layout that shows or hides its
// children, animating the height when asked.
package net.cachapa.expandablelayout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ExpandableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var expansion = 0f
    private var animator: ValueAnimator? = null

    /**
     * True only once the layout is fully expanded, so it is false while an expand animates, unlike
     * the library, which counts an expanding layout as expanded.
     */
    val isExpanded get() = expansion == 1f

    fun expand(animate: Boolean) = setExpanded(1f, animate)

    fun collapse(animate: Boolean) = setExpanded(0f, animate)

    private fun setExpanded(target: Float, animate: Boolean) {
        animator?.cancel()
        if (!animate) {
            apply(target)
            return
        }
        animator = ValueAnimator.ofFloat(expansion, target).apply {
            duration = 300
            addUpdateListener { apply(it.animatedValue as Float) }
            start()
        }
    }

    private fun apply(value: Float) {
        expansion = value
        visibility = if (value == 0f) GONE else VISIBLE
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, Math.round(measuredHeight * expansion))
    }
}
