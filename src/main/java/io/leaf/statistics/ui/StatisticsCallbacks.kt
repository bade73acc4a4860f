package io.leaf.statistics.ui

import androidx.lifecycle.MutableLiveData

/**
 * Screen actions for statistics; StatisticsViewModel implements all of them.
 */
interface StatisticsCallbacks {
    fun onBack()
    fun refresh()
    fun showEmpty()
    fun setRefreshing(isDay: Boolean)
    fun showError()
    fun onDismiss()
    fun setPeriod(position: Int)
    fun showChart()
    fun isLoading(): MutableLiveData<Boolean>
}
