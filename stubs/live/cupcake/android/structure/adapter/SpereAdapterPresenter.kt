// Stand-in for the maker's utility library (live.cupcake.android, not published): what a list screen
// does when its rows are dragged and when it is asked to reload.
package live.cupcake.android.structure.adapter

interface SpereAdapterPresenter {
    fun moveItem(fromPos: Int, toPos: Int)
    fun onItemDragStateSaved()
    fun refreshProfiles()
}
