/*
 * A three-button sheet over one profile. Each button closes the sheet, and the first two then post
 * an event to the activity-shared MoreViewModel for the profiles list to act on.
 */
package io.leaf.trackingProfiles.ui.more

import androidx.navigation.fragment.findNavController
import com.sowa.track.R
import io.leaf.actions.ui.ActionHandler
import io.leaf.binding.TripleButtonBaseBinding
import io.leaf.core.errors.ui.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** The more sheet of a profile: copy its text, change its ringtone, or close. */
class TrackingProfilesMoreFragment : BaseFragment<TripleButtonBaseBinding>(), ActionHandler {

    override val layoutId = R.layout.tracking_profiles_more

    private val moreViewModel: MoreViewModel by sharedViewModel()

    /**
     * Re-parsed from the arguments on each access.
     */
    private val profile get() = TrackingProfilesMoreFragmentArgs.fromBundle(requireArguments()).profile

    override fun onFirstButtonClick() {
        findNavController().popBackStack()
        // Only the profile id travels with this event.
        moreViewModel.selection.emit(InfoEvent(profile.profileId))
    }

    override fun onSecondButtonClick() {
        findNavController().popBackStack()
        moreViewModel.selection.emit(ProfileEvent(profile))
    }

    override fun onThirdButtonClick() {
        findNavController().popBackStack()
    }
}
