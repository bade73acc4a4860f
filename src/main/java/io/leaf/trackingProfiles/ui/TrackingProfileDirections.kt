/*
 * Builds the navigation actions for the tracking profile screens. Each companion function wraps
 * its inputs in a private NavDirections class, whose actionId names the navigation action and
 * whose arguments getter packs the stored values into a new Bundle on each read. Whether a profile
 * goes in as Parcelable or Serializable is decided by checking which of these interfaces the
 * TrackingProfile class implements.
 */
package io.leaf.trackingProfiles.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.sowa.track.R
import io.leaf.trackingProfiles.domain.model.Ringtone
import io.leaf.trackingProfiles.domain.model.TrackingProfile
import java.io.Serializable
import live.cupcake.android.utils.NullableInt

class TrackingProfileDirections {
    companion object {
        /**
         * Show more for the profile.
         * @param profile item to show
         */
        fun showMore(profile: TrackingProfile): NavDirections {
            // The profile is only stored here, so a profile type that can't go into a Bundle fails
            // when arguments is read, not at this call.
            return ShowMore(profile)
        }

        /**
         * Navigate to change ringtone
         * @param profile item to show
         * @param ringtones available ringtones
         */
        fun showChangeRingtone(profile: TrackingProfile, ringtones: Array<Ringtone>): NavDirections {
            // The ringtones travel beside the profile so the receiving screen can list them
            // without loading them again.
            return ShowChangeRingtone(profile, ringtones)
        }

        /**
         * Navigate to statistics.
         * @param id id to show statistics for
         * @param isFromPush whether navigation was initiated by push
         */
        fun toStatistics(id: Long, isFromPush: Boolean = false): NavDirections {
            // isFromPush defaults to false, so ordinary in-app navigation only has to pass the id.
            return ToStatistics(id, isFromPush)
        }

        /**
         * Navigate to settings.
         */
        fun toSettings(): NavDirections {
            // The settings action needs no arguments, so the library's action-only directions are
            // enough.
            return ActionOnlyNavDirections(R.id.to_settings)
        }

        /**
         * Only the title is required; an omitted message, button or image is stored as null under
         * its key.
         */
        fun showPrompt(title: String,
                       message: String? = null,
                       button: String? = null,
                       image: NullableInt? = null
        ): NavDirections {
            return ShowPrompt(title, message, button, image)
        }
    }

    /**
     * Being a data class, two ShowMore values holding equal profiles compare equal.
     */
    private data class ShowMore(val profile: TrackingProfile) : NavDirections {
        override val arguments get() = Bundle().apply {
            // The check runs against the declared class TrackingProfile, not the runtime class of
            // the instance, so every profile takes the same branch.
            if (Parcelable::class.java.isAssignableFrom(TrackingProfile::class.java)) {
                putParcelable("profile", profile as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TrackingProfile::class.java)) {
                putSerializable("profile", profile as Serializable)
            } else {
                // Thrown from the arguments getter each time the Bundle is built, when
                // TrackingProfile implements neither interface.
                throw UnsupportedOperationException(TrackingProfile::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

        override val actionId get() = R.id.show_more
    }

    private data class ShowChangeRingtone(val profile: TrackingProfile,
                                          val ringtones: Array<Ringtone>) : NavDirections {
        override val arguments get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(TrackingProfile::class.java)) {
                putParcelable("profile", profile as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TrackingProfile::class.java)) {
                putSerializable("profile", profile as Serializable)
            } else {
                throw UnsupportedOperationException(TrackingProfile::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // This call compiles only because Ringtone is Parcelable; the array goes into the
            // Bundle under the key "ringtones".
            putParcelableArray("ringtones", ringtones)
        }

        override val actionId get() = R.id.show_change_ringtone
    }

    private data class ToStatistics(val id: Long,
                                    val isFromPush: Boolean) : NavDirections {
        override val arguments get() = Bundle().apply {
            // The keys "id" and "isFromPush" are the names the destination reads these values back
            // under.
            putLong("id", id)
            putBoolean("isFromPush", isFromPush)
        }

        override val actionId get() = R.id.to_statistics
    }

    private data class ShowPrompt(val title: String,
                                  val message: String?,
                                  val button: String?,
                                  val image: NullableInt?) : NavDirections {
        override val arguments get() = Bundle().apply {
            putString("title", title)
            // A null message is still written, so the key is present with a null value.
            putString("message", message)
            putString("button", button)

            // If NullableInt implemented neither interface, no "image" key would be written and no
            // exception is thrown, unlike the profile cases.
            if (Parcelable::class.java.isAssignableFrom(NullableInt::class.java)) {
                // The nullable cast lets a missing image go in as a null entry.
                putParcelable("image", image as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(NullableInt::class.java)) {
                putSerializable("image", image as Serializable?)
            }
        }

        override val actionId get() = R.id.show_prompt
    }
}
