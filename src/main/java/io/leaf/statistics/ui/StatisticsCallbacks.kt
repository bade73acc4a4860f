/*
 * Declares the actions the statistics screen offers its views, including the loading flag they can
 * observe.
 */
package io.leaf.statistics.ui

import androidx.lifecycle.MutableLiveData

interface StatisticsCallbacks {
    fun onBack()
    fun showHints()
    fun hideDatePicker()
    fun setDay(isDay: Boolean)
    fun onDateSelected()
    fun toggleDatePicker()
    fun selectGroup(position: Int)
    fun reloadStatistics()
    fun isLoading(): MutableLiveData<Boolean>
}
