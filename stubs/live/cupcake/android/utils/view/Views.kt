// Stand-in for the maker's utility library (live.cupcake.android, not published): view visibility.
package live.cupcake.android.utils.view

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
