/*
 * Shows the tracking profiles list as a fragment and keeps it in step with
 * TrackingProfileRepository. The observeProfiles flow feeds the adapter and the loading and empty
 * LiveData, while toggles, deletes, reorders and ringtone choices are sent back to the repository
 * in coroutines on viewScope. onCreate starts the loading work and the first-run prompts.
 * onViewCreated then wires the adapter, the two shared bottom-sheet view models and the touch
 * listeners, so that setup runs only once a view exists. Prompts run as a chain in which each one,
 * once skipped or once the shared ErrorEventViewModel emits, starts the next.
 */
package io.leaf.trackingProfiles.ui

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sowa.track.R
import io.leaf.binding.ProfilesBaseBinding
import io.leaf.core.errors.ui.BaseFragment
import io.leaf.core.errors.ErrorEventViewModel
import io.leaf.core.destination.DefaultDestination
import io.leaf.core.destination.Destination
import io.leaf.core.destination.ProfileDestination
import io.leaf.core.listener.ProfileFragment
import io.leaf.profiles.gateway.TrackingProfileRepository
import io.leaf.trackingProfiles.domain.model.Ringtone
import io.leaf.trackingProfiles.domain.model.TrackingProfile
import io.leaf.trackingProfiles.ui.changeRingtone.ChangeRingtoneViewModel
import io.leaf.trackingProfiles.ui.more.InfoEvent
import io.leaf.trackingProfiles.ui.more.MoreViewModel
import io.leaf.trackingProfiles.ui.more.ProfileEvent
import io.leaf.trackingProfiles.ui.recycler.ProfilesItemTouchCallback
import io.leaf.trackingProfiles.ui.recycler.TrackingProfileListener
import io.leaf.trackingProfiles.ui.recycler.TrackingProfilesAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.cupcake.android.structure.adapter.SpereAdapterPresenter
import live.cupcake.android.utils.ClipboardUtils
import live.cupcake.android.utils.NullableInt
import live.cupcake.android.utils.autoCleared
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.qualifier.named
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class TrackingProfilesViewModel : BaseFragment<ProfilesBaseBinding>(), ProfilesViewModel,
    SpereAdapterPresenter {
    override val layoutId: Int = R.layout.tracking_profiles

    private val repository: TrackingProfileRepository by inject()
    /**
     * Milliseconds that showPrompt waits before it navigates to a prompt.
     */
    private val delayBeforePrompt: Long by inject(named("DELAY_BEFORE_PROMPT"))
    private val remoteConfig: FirebaseRemoteConfig by inject()

    private val moreViewModel: MoreViewModel by sharedViewModel()
    private val changeRingtoneViewModel: ChangeRingtoneViewModel by sharedViewModel()
    private val coreViewModel: ErrorEventViewModel by sharedViewModel()

    /**
     * Filled once by loadRingtones; showChangeRingtoneDialogFor observes it, so the ringtone
     * dialog can only open after the ringtones have arrived.
     */
    private val ringtonesLiveData = MutableLiveData<List<Ringtone>>()

    private var trackingProfilesAdapter: TrackingProfilesAdapter by autoCleared()
    /**
     * The row that is currently swiped open, or null; the touch listener sets it, and
     * closeOpenSwipeLayout and onDestroyView clear it.
     */
    private var swipeLayout: SwipeLayout? = null
    /**
     * Both flags start false and reach the UI through getEmpty and getLoading; postValue lets
     * coroutines update them.
     */
    private val emptyLiveData = MutableLiveData(false)
    private val loadingLiveData = MutableLiveData(false)

    /**
     * Saves first, so the how-to-start prompt's shouldShow check runs after the save has finished.
     */
    private fun checkPackagesToDelete() {
        viewScope.launch {
            repository.saveProfiles()
            showHowToStartPrompt()
        }
    }

    private fun showChangeRingtoneDialogFor(profile: TrackingProfile) {
        // Fires when ringtones are available and again on any later post, and each firing launches
        // one navigation attempt.
        ringtonesLiveData.observe(viewLifecycleOwner, Observer {
            viewScope.launch {
                // Waits until the tracking profiles screen is the current destination again
                while (true) {
                    val destination = findNavController().currentDestination
                    if (destination != null && destination.id == R.id.tracking_profiles) {
                        navigate(
                            TrackingProfileDirections.showChangeRingtone(
                                profile,
                                it.toTypedArray()
                            )
                        )
                        return@launch
                    }
                    // Polls every 50 ms with no upper bound; the loop ends only when the
                    // destination matches or the coroutine is cancelled during delay.
                    delay(50L)
                }
            }
        })
    }

    /**
     * Clearing the field after closing lets the next touched row become the tracked one.
     */
    private fun closeOpenSwipeLayout() {
        swipeLayout?.close()
        swipeLayout = null
    }

    private fun delete(profile: TrackingProfile) {
        viewScope.launch {
            withLoading {
                repository.updateProfile(profile)
            }
        }
    }

    private fun refreshRemoteConfig() {
        // Only a successful fetch is logged.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Timber.i("Remote configs are updated")
                }
            }
    }

    private fun loadRingtones() {
        viewScope.launch {
            ringtonesLiveData.postValue(repository.getRingtones())
        }
    }

    private fun setupProfilesAdapter() {
        // Pending toggle jobs, keyed by profile id.
        val jobs = LinkedHashMap<Long, Job>()
        trackingProfilesAdapter = TrackingProfilesAdapter(object : TrackingProfileListener {
            // Acts only when the switch and the stored flag disagree; e.g. stored true and switch
            // now off gives !false == true, so false is written.
            override fun getOnToggle(): (TrackingProfile, Boolean, SwitchMaterial) -> Unit =
                { profile, isChecked, switch ->
                    if (!switch.isChecked == profile.isPushNotificationEnabled) {
                        // A newer change for the same profile replaces the pending one
                        jobs[profile.id]?.cancel()
                        // Cancels the earlier job for this profile, so two quick toggles leave
                        // only the latest request pending.
                        jobs[profile.id] = viewScope.launch {
                            try {
                                repository.setPushNotificationEnabled(profile, isChecked)
                            } catch (e: Throwable) {
                                // On failure the switch is set back to the stored flag on the main
                                // thread, then onError reports the error and clears loading.
                                withContext(dispatchers.main) {
                                    switch.isChecked = profile.isPushNotificationEnabled
                                }
                                onError(coroutineContext, e)
                            }
                        }
                    }
                }

            override fun onProfileDelete(profile: TrackingProfile) {
                delete(profile)
                closeOpenSwipeLayout()
            }

            override fun onProfileEdit(profile: TrackingProfile) {
                openProfileScreen(ProfileDestination(true, profile.id, null))
                closeOpenSwipeLayout()
            }

            override fun onProfileClick(profile: TrackingProfile) {
                // A row tap opens statistics for that profile id and leaves any open swipe as it
                // is.
                navigate(TrackingProfileDirections.toStatistics(profile.id))
            }

            override fun onProfileRingtone(profile: TrackingProfile) {
                // The More sheet's choice comes back through moreViewModel.selection, which is
                // handled in setupMoreBottomSheetDialog.
                navigate(TrackingProfileDirections.showMore(profile))
                closeOpenSwipeLayout()
            }
        })
        viewBinding.profilesList.adapter = trackingProfilesAdapter
        viewBinding.profilesList.setHasFixedSize(true)
        // Drag handling goes through ProfilesItemTouchCallback, which is given this screen.
        ItemTouchHelper(ProfilesItemTouchCallback(this)).attachToRecyclerView(viewBinding.profilesList)

        viewScope.launch {
            // Each emission replaces the list, ends loading and sets the empty flag; an empty list
            // sets it to true.
            repository.observeProfiles().collect {
                trackingProfilesAdapter.submitList(it)
                loadingLiveData.postValue(false)
                emptyLiveData.postValue(it.isEmpty())
            }
        }
    }

    private fun setupMoreBottomSheetDialog() {
        // InfoEvent copies action.info to the clipboard, but only while the fragment has an
        // activity; ProfileEvent goes on to the ringtone dialog.
        moreViewModel.selection.observe(viewLifecycleOwner, Observer { action ->
            when (action) {
                is InfoEvent -> {
                    val activity = activity
                    if (activity != null) {
                        ClipboardUtils.copyToClipboard(
                            activity,
                            "",
                            getString(R.string.tracking_profiles_copied),
                            action.info
                        )
                    }
                }
                is ProfileEvent -> showChangeRingtoneDialogFor(action.profile)
                else -> Timber.d("Unknown more dialog action $action")
            }
        })
    }

    private fun setupRecyclerListeners() = with(viewBinding.profilesList) {
        addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // Keeps at most one swiped row open. For example, with row A open, touching row B
            // closes A and records B, and touching empty space closes A and records nothing.
            override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean {
                val child = recyclerView.findChildViewUnder(event.x, event.y) ?: run {
                    closeOpenSwipeLayout()
                    null
                }
                if (child is SwipeLayout && child != swipeLayout) {
                    closeOpenSwipeLayout()
                }

                if (swipeLayout == null && child is SwipeLayout) {
                    swipeLayout = child
                }

                // Returning false means the RecyclerView never takes over the gesture, so rows
                // still get their swipes and clicks.
                return false
            }

            override fun onTouchEvent(recyclerView: RecyclerView, event: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
        // A long press on the list closes any open row.
        setOnLongClickListener {
            closeOpenSwipeLayout()
            true
        }
    }

    /**
     * Opens ProfileFragment with DefaultDestination in the container, using the same animations
     * and back-stack entry as openProfileScreen.
     */
    override fun onRefresh() {
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.btt_nav_enter,
                R.anim.btt_nav_exit,
                R.anim.btt_nav_enter,
                R.anim.btt_nav_exit
            )
            .add(R.id.container, ProfileFragment.newInstance(DefaultDestination.instance), null)
            .addToBackStack(null)
            .commit()
        closeOpenSwipeLayout()
    }

    override fun onAddClicked() = openProfileScreen(ProfileDestination())

    private fun openProfileScreen(destination: Destination) {
        // Opens the profile screen for the destination (add, or edit a profile's name), on the
        // back stack, so Back returns here.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.btt_nav_enter,
                R.anim.btt_nav_exit,
                R.anim.btt_nav_enter,
                R.anim.btt_nav_exit
            )
            .add(
                R.id.container,
                ProfileFragment.newInstance(destination),
                null
            ).addToBackStack(null)
            .commit()
    }

    private fun setupChangeRingtoneBottomSheetDialog() {
        // Each selection pair is written with updateRingtone, taking first and second in that
        // order.
        changeRingtoneViewModel.selection.observe(viewLifecycleOwner, Observer {
            viewScope.launch {
                repository.updateRingtone(it.first, it.second)
            }
        })
    }

    /**
     * Only reorders the adapter; the new order is saved in onItemDragStateSaved.
     */
    override fun moveItem(fromPos: Int, toPos: Int) {
        trackingProfilesAdapter.moveItem(fromPos, toPos)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is set up first, because it assigns trackingProfilesAdapter and starts the
        // flow that fills the list.
        setupProfilesAdapter()
        setupMoreBottomSheetDialog()
        setupChangeRingtoneBottomSheetDialog()
        setupRecyclerListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists.
        checkPackagesToDelete()
        refreshProfiles()
        loadRingtones()
        showNotShownPrompts()
        refreshRemoteConfig()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the old view's row is not kept after the view is destroyed.
        swipeLayout = null
    }

    private fun showNotShownPrompts() {
        viewScope.launch {
            // The chain starts with the wait prompt, and only when at least one profile exists.
            if (repository.hasAnyProfiles()) showWaitPrompt()
        }
    }

    private fun showPrompt(
        shouldShow: suspend () -> Boolean,
        @StringRes titleId: Int,
        @DrawableRes imageId: Int,
        @StringRes messageId: Int? = null,
        onComplete: (() -> Unit)? = null
    ) {
        viewScope.launch {
            // A skipped prompt still calls onComplete, so the chain moves on to the next prompt.
            if (!shouldShow()) {
                onComplete?.invoke()
                return@launch
            }

            // Strings are resolved only after the delay, right before navigating.
            delay(delayBeforePrompt)

            val title = getString(titleId)
            val message = messageId?.let { getString(it) }
            navigate(
                TrackingProfileDirections.showPrompt(
                    title,
                    message,
                    image = NullableInt(imageId)
                )
            )

            // Registers the observer on the main dispatcher, because LiveData.observe must be
            // called on the main thread.
            withContext(dispatchers.main) {
                // One-shot: the first emission removes every observer this fragment holds on
                // exceptions and then continues the chain. The fragment itself, not
                // viewLifecycleOwner, is the lifecycle owner here.
                coreViewModel.exceptions.observe(this@TrackingProfilesViewModel, Observer {
                    coreViewModel.exceptions.removeObservers(this@TrackingProfilesViewModel)
                    onComplete?.invoke()
                })
            }
        }
    }


    private fun showWaitPrompt() {
        // First link of the chain, which runs wait, then how to disable notifications, then how to
        // remove a profile.
        showPrompt(
            shouldShow = repository::shouldShowWaitPrompt,
            titleId = R.string.tracking_profiles_wait_prompt_title,
            imageId = R.drawable.prompt_wait,
            messageId = R.string.tracking_profiles_wait_prompt_message,
            onComplete = ::showHowToDisablePushNotificationsPrompt
        )
    }

    private fun showHowToDisablePushNotificationsPrompt() {
        showPrompt(
            shouldShow = repository::shouldShowHowToDisablePushNotificationsPrompt,
            titleId = R.string.tracking_profiles_how_to_disable_notifications_prompt_title,
            imageId = R.drawable.prompt_how_to_disable_push_notifications,
            onComplete = ::showHowToRemoveProfilePrompt
        )
    }

    private fun showHowToStartPrompt() {
        // Has no onComplete, so nothing follows this prompt.
        showPrompt(
            shouldShow = repository::shouldShowHowToStartPrompt,
            titleId = R.string.tracking_profiles_how_to_start_prompt_title,
            imageId = R.drawable.prompt_how_to_start
        )
    }

    private fun showHowToRemoveProfilePrompt() {
        showPrompt(
            shouldShow = repository::shouldShowHowToRemoveProfilePrompt,
            titleId = R.string.tracking_profiles_how_to_remove_profile_prompt_title,
            imageId = R.drawable.prompt_how_to_remove_profile
        )
    }

    override fun getLoading() = loadingLiveData

    override fun getEmpty() = emptyLiveData

    /**
     * Shows loading, closes any open row, refreshes, then clears loading; the collector in
     * setupProfilesAdapter also clears loading on each emission.
     */
    override fun refreshProfiles() {
        viewScope.launch {
            loadingLiveData.postValue(true)
            closeOpenSwipeLayout()
            repository.refreshProfiles()
            loadingLiveData.postValue(false)
        }
    }

    override fun onItemDragStateSaved() {
        viewScope.launch {
            // Saves the adapter's items in their current order after a drag.
            repository.saveOrder(trackingProfilesAdapter.items)
        }
    }

    /**
     * Restarts the prompt chain from the wait prompt and reloads the profiles.
     */
    fun reshowWaitPrompt() {
        showWaitPrompt()
        refreshProfiles()
    }

    override fun onError(context: CoroutineContext, throwable: Throwable) {
        super.onError(context, throwable)
        // Clears loading so that a failed operation does not leave the spinner showing.
        loadingLiveData.postValue(false)
    }

    override fun onSyncClicked() {
        navigate(TrackingProfileDirections.toSettings())
    }

}
