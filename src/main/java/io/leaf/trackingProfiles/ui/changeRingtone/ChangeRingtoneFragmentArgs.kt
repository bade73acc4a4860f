/*
 * Reads the ringtone screen's two required arguments from a navigation bundle and throws
 * IllegalArgumentException when either is absent.
 */
package io.leaf.trackingProfiles.ui.changeRingtone

import android.os.Bundle
import androidx.navigation.NavArgs
import io.leaf.trackingProfiles.domain.model.Ringtone
import io.leaf.trackingProfiles.domain.model.TrackingProfile

/** The profile whose ringtone changes and the ringtones to choose from. */
class ChangeRingtoneFragmentArgs(val profile: TrackingProfile, val ringtones: Array<Ringtone>) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ChangeRingtoneFragmentArgs {
            // Set before reading so the app's Parcelable classes can be found when the bundle is
            // unparcelled.
            bundle.classLoader = ChangeRingtoneFragmentArgs::class.java.classLoader
            val profile = bundle.getParcelable<TrackingProfile>("profile")
                ?: throw IllegalArgumentException("Required argument \"profile\" is missing")
            // getParcelableArray returns Parcelable[], so each element is cast, and an entry that
            // is not a Ringtone throws ClassCastException.
            val ringtones = bundle.getParcelableArray("ringtones")?.map { it as Ringtone }?.toTypedArray()
                ?: throw IllegalArgumentException("Required argument \"ringtones\" is missing")
            return ChangeRingtoneFragmentArgs(profile, ringtones)
        }
    }
}
