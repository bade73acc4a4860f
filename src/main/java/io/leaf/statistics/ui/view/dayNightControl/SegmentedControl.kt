package io.leaf.statistics.ui.view.dayNightControl

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton

/** The day/night switch: a row of buttons of which one is checked. */
class SegmentedControl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)

/** One checkable segment of a [SegmentedControl]. */
class SegmentedControlButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MaterialButton(context, attrs) {
    init {
        isCheckable = true
    }
}
