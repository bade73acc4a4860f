package io.leaf.trackingProfiles.ui.changeRingtone

import androidx.lifecycle.ViewModel
import io.leaf.trackingProfiles.domain.model.Ringtone
import io.leaf.trackingProfiles.domain.model.TrackingProfile
import live.cupcake.android.utils.LiveEvent

/**
 * Obtained through sharedViewModel, so the picker and the screen that opened it see one selection.
 */
class ChangeRingtoneViewModel : ViewModel() {

    /**
     * Stream of pairs of the profile and its selected ringtone
     */
    val selection = LiveEvent<Pair<TrackingProfile, Ringtone>>()
}
