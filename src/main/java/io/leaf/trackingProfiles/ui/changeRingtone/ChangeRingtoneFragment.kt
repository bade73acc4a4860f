/*
 * Shows a bottom sheet where the user previews ringtones for one profile and confirms a choice.
 * onViewCreated builds the list from the navigation arguments and marks and scrolls to the
 * profile's current ringtone. Tapping an item stops any running preview, then plays the ringtone
 * or vibrates. refresh publishes the profile with the adapter's selected ringtone through the
 * activity-shared ChangeRingtoneViewModel, then stops feedback and collapses the sheet.
 */
package io.leaf.trackingProfiles.ui.changeRingtone

import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sowa.track.R
import io.leaf.binding.ChangeRingtoneBinding
import io.leaf.core.errors.ui.BaseFragment
import io.leaf.trackingProfiles.domain.model.Ringtone as TrackingProfileRingtone
import io.leaf.trackingProfiles.ui.changeRingtone.adapter.RingtoneAdapter
import io.leaf.trackingProfiles.ui.changeRingtone.adapter.RingtoneSelectionListener
import kotlinx.coroutines.launch
import live.cupcake.android.utils.BuildInfo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChangeRingtoneFragment() : BaseFragment<ChangeRingtoneBinding>(), ChangeRingtoneView, RingtoneSelectionListener {
    override val layoutId: Int = R.layout.tracking_profiles_change_ringtone

    /**
     * Assigned in onViewCreated, so refresh must not run before the view exists.
     */
    private lateinit var adapter: RingtoneAdapter
    private val navArgs by navArgs<ChangeRingtoneFragmentArgs>()
    /**
     * The view model is shared across the activity, so another screen observing selection receives
     * the confirmed pair.
     */
    private val ringtoneViewModel: ChangeRingtoneViewModel by sharedViewModel()
    private val vibrator by inject<Vibrator>(mode = LazyThreadSafetyMode.NONE)
    private val deviceInfo by inject<BuildInfo>(mode = LazyThreadSafetyMode.NONE)
    /**
     * The preview that was started last, kept so stopFeedback can stop it before the next preview
     * or on teardown.
     */
    private var currentRingtone: Ringtone? = null

    /**
     * The fragment must be shown as a BottomSheetDialog, or this cast throws.
     */
    private val bottomSheetBehavior get() = (requireDialog() as BottomSheetDialog).behavior

    override fun refresh() {
        val profile = navArgs.profile
        // The profile is the unchanged navigation argument; only the ringtone comes from the
        // user's choice in the adapter.
        ringtoneViewModel.selection.value = profile to adapter.getSelectedRingtone()
        stopFeedback()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onRingtoneSelected(ringtone: TrackingProfileRingtone) {
        viewScope.launch {
            // Stopping first keeps two previews, or a sound and a vibration, from overlapping.
            stopFeedback()

            // An empty uri means vibration only
            if (ringtone.uri.isEmpty()) {
                vibrate()
            } else {
                // getRingtone can return null, which the safe call below absorbs.
                currentRingtone = RingtoneManager.getRingtone(
                        context,
                        Uri.parse(ringtone.uri)
                )

                currentRingtone?.play()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = RingtoneAdapter(
                navArgs.profile.ringtone,
                this
        )

        viewBinding.ringtones.adapter = adapter
        viewBinding.ringtones.setHasFixedSize(true)

        // clipToOutline exists only from Lollipop on.
        if (deviceInfo.sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            viewBinding.ringtones.clipToOutline = true
        }

        adapter.setItems(navArgs.ringtones.toList())
        viewBinding.ringtones.layoutManager?.scrollToPosition(
                navArgs.ringtones.indexOf(navArgs.profile.ringtone)
        )
    }

    override fun onDestroyView() {
        // Stopping here keeps a preview from playing on after the sheet's view is gone.
        stopFeedback()
        super.onDestroyView()
    }

    private fun stopFeedback() {
        currentRingtone?.stop()
        vibrator?.cancel()
    }

    private fun vibrate() {
        if (deviceInfo.sdkVersion >= Build.VERSION_CODES.O) {
            // A 500 ms one-shot pulse at the device's default strength.
            vibrator?.vibrate(
                    VibrationEffect.createOneShot(
                            500,
                            VibrationEffect.DEFAULT_AMPLITUDE
                    )
            )
        } else {
            // Before Oreo only the duration-only call exists, so the same 500 ms is passed.
            @Suppress("DEPRECATION")
            vibrator?.vibrate(500)
        }
    }
}
