// Stand-in for the maker's utility library (live.cupcake.android, not published): unit conversion.
package live.cupcake.android.utils.units

import android.content.res.Resources

object Dimensions {
    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
