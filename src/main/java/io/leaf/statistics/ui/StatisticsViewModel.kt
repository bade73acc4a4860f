/*
 * Fragment that shows the statistics for the id passed in its navigation arguments, for a chosen
 * date, grouped into intervals and filtered by day or night. The date list is filled once in
 * onCreate. onViewCreated then selects the last date and starts an asynchronous load from the
 * repository, whose result is fed into the shared IntervalBundle. Every change of date, filter or
 * loaded data goes through refreshIntervals, which refills the single timeIntervals list read by
 * the adapter, the clock view and the total-time label. While the date picker is open the refresh
 * control is disabled, and push updates only rewrite the last-online text.
 */
package io.leaf.statistics.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.activity.addCallback
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.sowa.track.R
import io.leaf.binding.StatisticsBinding
import io.leaf.core.errors.ui.BaseFragment
import io.leaf.pushNotification.gateway.switcher.PushNotificationsBus
import io.leaf.statistics.ui.intervals.IntervalBundle
import io.leaf.statistics.ui.group.GroupAdapter
import io.leaf.statistics.ui.group.GroupListener
import io.leaf.statistics.ui.PromptDirections
import io.leaf.statistics.domain.model.DailyStatistics
import io.leaf.statistics.domain.model.DateInterval
import io.leaf.statistics.domain.model.NoDataException
import io.leaf.statistics.domain.model.Statistics
import io.leaf.statistics.domain.contract.StatisticsRepository
import java.text.SimpleDateFormat
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.cupcake.android.utils.NullableInt
import live.cupcake.android.utils.view.hide
import live.cupcake.android.utils.view.show
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

/**
 * Acts as the callback target for the screen's views through StatisticsCallbacks, and as the group
 * adapter's listener through GroupListener.
 */
class StatisticsViewModel : BaseFragment<StatisticsBinding>(), StatisticsCallbacks, GroupListener {

    override val layoutId = R.layout.statistics
    /**
     * Set to true when a load starts. A successful load sets it back to false on the main thread,
     * and onError resets it through postValue.
     */
    private val loadingState = MutableLiveData(false)

    /**
     * Its id is used to register with the push bus, to cancel pushes and for every statistics
     * fetch.
     */
    private val navArgs: StatisticsViewModelArgs by navArgs()
    private val statisticsRepository: StatisticsRepository by inject()
    private val filterPack: IntervalBundle by inject()
    /**
     * Passed to delay, so it is a number of milliseconds to wait before the prompt is shown.
     */
    private val delayBeforePrompt: Long by inject(named("DELAY_BEFORE_PROMPT"))
    private val pushNotificationsBus: PushNotificationsBus by inject()
    private val dateFormat: SimpleDateFormat by inject()

    /**
     * This one list instance is cleared and refilled in place by refreshIntervals. selectGroup and
     * onGroupChanged change its items and pass the same instance back to the adapter.
     */
    private val timeIntervals = ArrayList<DailyStatistics>()
    /**
     * Holds the dates that the picker shows. selectedIndex and the picker positions are indexes
     * into this list, and the last index is the default selection.
     */
    private val dates = ArrayList<DateInterval>()

    /**
     * Lazy because requireContext only works once the fragment is attached. The first use comes
     * from onViewCreated, through reloadStatistics and then refreshIntervals.
     */
    private val intervalAdapter: GroupAdapter by lazy {
        GroupAdapter(this, requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pushNotificationsBus.register(this, navArgs.id)

        dates.addAll(statisticsRepository.getLast30DaysTimestamps())

        // The push cancellation runs on the IO dispatcher, so onCreate continues without waiting
        // for it.
        scope.launch(dispatchers.io) {
            statisticsRepository.cancelPushes(navArgs.id)
        }

        // This runs before the view exists, so updateDayNightSelection later reads the updated
        // afternoon flag when it sets the buttons.
        filterPack.filterConfiguration.updateAfternoon()

        // The callback is bound to this fragment's lifecycle. onBack and the NoDataException
        // handler both call activity.onBackPressed, which reaches this callback. Arriving from a
        // push leads to the tracking profiles screen; any other entry pops the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (navArgs.isFromPush) {
                navigate(PromptDirections.Companion.toTrackingProfiles())
            } else {
                findNavController().navigateUp()
            }
        }
    }

    /**
     * A value of -1 means no date has been chosen yet; setupDatePicker and selectDate treat it as
     * the last date.
     */
    private var selectedIndex = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // reloadStatistics runs first so that selectedIndex already points at the last date when
        // setupDatePicker reads it.
        reloadStatistics()
        setupDatePicker()
        updateDayNightSelection()
        setupRecyclerView()
        observeNotifications()
        setupOutsideClick()
    }

    override fun onError(context: CoroutineContext, throwable: Throwable) {
        super.onError(context, throwable)
        // postValue is used because coroutine failures can reach this method off the main thread.
        loadingState.postValue(false)
    }

    /**
     * Errors that reach this handler are routed here. A NoDataException leaves the screen through
     * the back-press path, and every other error goes to onError, which also clears the loading
     * flag.
     */
    private inner class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is NoDataException) {
                activity?.onBackPressed()
            } else {
                this@StatisticsViewModel.onError(context, exception)
            }
        }
    }

    private val exceptionHandler = ErrorHandler()

    private fun setupRecyclerView() {
        // Recomputes the total-time label from the list as it is now, after reloadStatistics has
        // already refilled it.
        updateTotalTime(timeIntervals)
        viewBinding.recyclerView.adapter = intervalAdapter
    }

    override fun isLoading(): MutableLiveData<Boolean> {
        return loadingState
    }

    override fun onBack() {
        activity?.onBackPressed()
    }

    private var isDatePickerShown = false
    override fun showHints() {
        viewBinding.recyclerView.scrollToPosition(0)
        // While the date picker is open, the hints close it first.
        if (isDatePickerShown) {
            hidePickerAndEnableRefresh()
        }
        intervalAdapter.clearSelection(timeIntervals)
        viewBinding.divider.show()
        viewBinding.emptyGroup.show()
        // Together with clearSelection above, this puts the list and the clock back in their
        // neutral state before the overlays cover them.
        viewBinding.clockView.reset()
        // Each showHints call installs a new listener whose counter starts at hint 1. After the
        // fifth hint, further clicks only hide.
        var position = 1
        // Each click on the background moves on to the next hint
        viewBinding.divider.setOnClickListener {
            when (position) {
                1 -> {
                    viewBinding.emptyGroup.hide()
                    viewBinding.contentGroup.show()
                    // bringToFront raises these views within their parent, so they draw above the
                    // group that was just shown.
                    viewBinding.holeView.bringToFront()
                    viewBinding.subtitleView.bringToFront()
                }

                2 -> {
                    viewBinding.contentGroup.hide()
                    viewBinding.chartGroup.show()
                }

                3 -> {
                    viewBinding.chartGroup.hide()
                    viewBinding.summaryGroup.show()
                }

                4 -> {
                    viewBinding.summaryGroup.hide()
                    viewBinding.detailGroup.show()
                }

                else -> {
                    viewBinding.detailGroup.hide()
                    viewBinding.divider.hide()
                }
            }
            position++
        }
    }

    override fun hideDatePicker() {
        hidePickerAndEnableRefresh()
    }

    override fun setDay(isDay: Boolean) {
        // The afternoon flag is the inverse of isDay. Regrouping then applies the new filter to
        // data already loaded, with no new fetch.
        filterPack.filterConfiguration.setAfternoon(!isDay)
        refreshIntervals()
    }

    override fun onDateSelected() {
        selectDate(false)
    }

    override fun toggleDatePicker() {
        // The picker is reset to selectedIndex on every toggle, so a scroll that was never
        // confirmed with onDateSelected is dropped.
        viewBinding.loopView.reset()
        viewBinding.loopView.setCurrentPosition(selectedIndex)
        if (isDatePickerShown) hidePickerAndEnableRefresh()
        else showDatePicker()
    }

    override fun selectGroup(position: Int) {
        // A second tap on a selected group clears both its selected and expanded state. Selecting
        // a group that is not yet selected is left to the adapter.
        if (timeIntervals[position].isSelected()) {
            timeIntervals[position].setSelected(false)
            timeIntervals[position].setExpanded(false)
            intervalAdapter.submitList(timeIntervals)
        } else {
            intervalAdapter.selectItem(timeIntervals, position)
        }
    }

    override fun reloadStatistics() {
        // reloadStatistics always jumps to the newest date and reloads statistics.
        viewBinding.loopView.setCurrentPosition(dates.size - 1)
        selectedIndex = -1
        selectDate(true)
        updateStatistics()
        updateDayNightSelection()
    }

    private fun hidePickerAndEnableRefresh() {
        setDatePickerVisible(false)
        viewBinding.refreshLayout.isEnabled = true
        isDatePickerShown = false
    }

    private fun observeNotifications() {
        // This observer is bound to the view lifecycle, so it stops when the view is destroyed.
        pushNotificationsBus.statisticsUpdates().observe(viewLifecycleOwner) {
            // The empty handler drops any fetch failure here, so a failed push refresh neither
            // calls onError nor touches the loading flag.
            viewScope.launch(CoroutineExceptionHandler { _, _ -> }) {
                val statistics = statisticsRepository.getStatistics(navArgs.id)
                withContext(dispatchers.main) {
                    viewBinding.valueView.text = statistics.lastOnline
                }
            }
        }
    }

    private fun displayStatistics(statistics: Statistics) {
        viewBinding.unitView.text = statistics.name
        viewBinding.valueView.text = statistics.lastOnline
        // The manager is given both the raw intervals and the online flag. The groups shown are
        // then recomputed from it for the current filter.
        filterPack.intervalManager.update(
            statistics.intervals,
            statistics.isOnline
        )
        refreshIntervals()
    }

    /**
     * Updates statistics information displayed in RecyclerView.
     */
    private fun refreshIntervals() {
        timeIntervals.clear()
        timeIntervals.addAll(
            filterPack.intervalManager.getGroups(filterPack.filterConfiguration)
        )
        // The clock view, the total-time label and the adapter are all fed the same list instance.
        viewBinding.clockView.setIntervals(timeIntervals)
        updateTotalTime(timeIntervals)
        intervalAdapter.submitList(timeIntervals)
        viewScope.launch {
            // When markPromptShown returns false, no prompt is shown. Otherwise the prompt opens
            // after the configured delay.
            if (!statisticsRepository.markPromptShown(timeIntervals)) {
                return@launch
            }
            delay(delayBeforePrompt)
            val title = getString(R.string.statistics_how_to_see_full_time_prompt_title)
            navigate(
                PromptDirections.Companion.showPrompt(
                    title, null, null,
                    NullableInt(R.drawable.prompt_how_to_see_full_time)
                )
            )
        }

    }

    private fun updateDayNightSelection() {
        // The two buttons mirror the afternoon flag: day is checked exactly when the flag is
        // false.
        viewBinding.dayButton.isChecked =
            !filterPack.filterConfiguration.getAfternoon()
        viewBinding.nightButton.isChecked =
            filterPack.filterConfiguration.getAfternoon()
    }

    override fun onGroupChanged(timeIntervalCollection: DailyStatistics) {
        // indexOf finds the item by equals, within the same list the adapter was given.
        val position = timeIntervals.indexOf(timeIntervalCollection)
        if (timeIntervals[position].isExpanded()) {
            timeIntervals[position].setSelected(false)
            timeIntervals[position].setExpanded(false)
            intervalAdapter.submitList(timeIntervals)
            viewBinding.clockView.reset()
        } else {
            // The clock orders the groups in reverse of the list. For example, with 5 groups,
            // position 1 maps to clock index 5 - 1 - 1 = 3.
            val inverted = timeIntervals.size - 1 - position
            viewBinding.clockView.scrollTo(inverted)
            intervalAdapter.selectItem(timeIntervals, position)
        }
    }

    private fun setupOutsideClick() {
        viewBinding.clockView.setOutSideClockClickListener {
            intervalAdapter.clearSelection(timeIntervals)
        }
    }

    private fun setupDatePicker() {
        viewBinding.loopView.setItems(dates, dateFormat)
        // If reloadStatistics has not set an index yet, the last date is used.
        if (selectedIndex == -1) {
            selectedIndex = dates.size - 1
        }
        viewBinding.loopView.setCurrentPosition(selectedIndex)
        // getOrNull leaves the title null instead of throwing when the date list is empty.
        val date = dates.getOrNull(selectedIndex)
        viewBinding.titleView.text = date?.format(requireContext(), dateFormat)
    }

    private fun updateTotalTime(shownIntervals: List<DailyStatistics>) {
        // A copy: the list passed in is refilled on the main thread while this runs.
        val intervals = shownIntervals.toList()
        viewScope.launch(dispatchers.io) {
            val totalTime = statisticsRepository.formatTotalDuration(intervals)
            // Drops the leading zero
            val total = if (totalTime.startsWith("0")) Regex("^0").replace(totalTime, "") else totalTime
            withContext(dispatchers.main) {
                // The label is hidden when there are no groups and shown otherwise, and its text
                // is set in both cases.
                if (intervals.isEmpty()) {
                    viewBinding.emptyView.hide()
                } else {
                    viewBinding.emptyView.show()
                }
                viewBinding.emptyView.text =
                    getString(R.string.statistics_total).format(total)
            }
        }
    }

    private fun setDatePickerVisible(shouldShow: Boolean) {
        val transition = AutoTransition()
            .setInterpolator(DecelerateInterpolator())
            .setDuration(300)
        // The transition is started before the visibility changes, so the picker and its action
        // button appear or disappear together over a 300 ms decelerating animation.
        TransitionManager.beginDelayedTransition(viewBinding.root as ViewGroup, transition)
        viewBinding.loopView.visibility = if (shouldShow) View.VISIBLE else View.GONE
        viewBinding.actionButton.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    /**
     * isDatePickerShown stays true while the picker is open, and the refresh control is disabled
     * meanwhile.
     */
    private fun showDatePicker() {
        setDatePickerVisible(true)
        viewBinding.refreshLayout.isEnabled = false
        isDatePickerShown = true
    }

    private fun selectDate(isOpenLast: Boolean) {
        // With isOpenLast the last date is chosen. Otherwise the picker's current item is used,
        // and a negative result falls back to the last date. For example, with 30 dates and a
        // picker value of -1, index 29 is shown while selectedIndex stays -1.
        selectedIndex = if (isOpenLast) dates.size - 1
        else viewBinding.loopView.getSelectedItem()
        val index = if (selectedIndex < 0) dates.size - 1 else selectedIndex
        val date = dates[index]
        viewBinding.titleView.text = date.format(requireContext(), dateFormat)
        // The filter is given the chosen date's time in milliseconds, and refreshIntervals
        // regroups the loaded data for that date.
        filterPack.filterConfiguration.setTime(date.timeInMillis)
        refreshIntervals()
    }

    /**
     * Loads the statistics and displays them.
     */
    private fun updateStatistics() {
        // This is set directly, so the method must be called on the main thread. A NoDataException
        // leaves the screen without resetting the flag, while other errors reset it through
        // onError.
        isLoading().value = true
        viewScope.launch(exceptionHandler) {
            val statistics = statisticsRepository.getStatistics(
                navArgs.id
            )
            withContext(dispatchers.main) {
                isLoading().value = false
                displayStatistics(statistics)
            }
        }
    }
}
