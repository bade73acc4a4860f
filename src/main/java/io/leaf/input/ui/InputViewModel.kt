/*
 * A fragment screen that reads text from the user. On submit it either renames the profile named
 * by its destination or adds a new tracked profile, then closes the panel that hosts it. The
 * destination comes from the arguments set by create. getInputConfig picks the title and hint by
 * the destination's enabled flag, and a hint passed to setHint takes precedence over the default
 * one.
 */
package io.leaf.input.ui

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.core.os.bundleOf
import com.sowa.track.R
import io.leaf.binding.InputBinding
import io.leaf.core.destination.ProfileDestination
import io.leaf.core.errors.ui.BaseFragment
import io.leaf.inputconfig.InputConfig
import io.leaf.profile.remote.TrackingProfileStore
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/** Asks for a profile id to add, or for a new name of the profile being edited. */
class InputViewModel : BaseFragment<InputBinding>(), InputConfigSource {

    override val layoutId = R.layout.input

    private val store: TrackingProfileStore by inject()

    /**
     * A getter, so the arguments are read on each access; the !! expects the arguments that create
     * sets.
     */
    @Suppress("DEPRECATION")
    private val destination get() = requireArguments().getParcelable<ProfileDestination>(DESTINATION)!!

    private var hint: String? = null

    override fun setHint(hint: String) {
        this.hint = hint
        // Marks all binding expressions stale so they are evaluated again with the new hint.
        viewBinding.invalidateAll()
    }

    /**
     * Both modes use plain text input; only the title and the default hint differ.
     */
    override fun getInputConfig(): InputConfig =
        if (destination.isEnabled) InputConfig(getString(R.string.input_rename_title), hint ?: getString(R.string.input_rename_hint), InputType.TYPE_CLASS_TEXT)
        else InputConfig(getString(R.string.input_add_title), hint ?: getString(R.string.input_add_hint), InputType.TYPE_CLASS_TEXT)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.submit.setOnClickListener { submit(viewBinding.input.text.toString().trim()) }
    }

    private fun submit(text: String) {
        // Input that is empty after trimming is ignored, and nothing is sent.
        if (text.isEmpty()) return
        viewScope.launch {
            withLoading {
                // The destination's timestamp serves as the profile id.
                val profileId = destination.timestamp
                // Renames only in edit mode with an id present. In every other case, including
                // edit mode without an id, the text is sent as the id of a new profile to track.
                if (destination.isEnabled && profileId != null) store.updateName(profileId, text)
                else store.insertProfile(text)
            }
            // Closes the panel that hosts this screen
            parentFragment?.parentFragmentManager?.popBackStack()
        }
    }

    companion object companion {
        private const val DESTINATION = "destination"

        @JvmStatic
        fun create(destination: ProfileDestination) = InputViewModel().apply {
            arguments = bundleOf(DESTINATION to destination)
        }
    }
}
