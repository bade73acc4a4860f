/*
 * Shows a panel that hosts a child screen built from the Destination in its arguments, and closes
 * itself when its action fires. newInstance puts the destination into the arguments, and
 * onViewCreated reads it back to fill the container.
 */
package io.leaf.core.listener

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.sowa.track.R
import io.leaf.binding.ButtonBarBaseBinding
import io.leaf.core.destination.Destination
import io.leaf.core.errors.ui.BaseFragment

/** A panel with a close button that hosts the screen its [Destination] builds. */
class ProfileFragment : BaseFragment<ButtonBarBaseBinding>(), ActionListener {

    override val layoutId = R.layout.profile

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation; after a restore the child fragment manager already holds the
        // child screen, and replacing it would discard its state.
        if (savedInstanceState == null) {
            // The untyped getParcelable is deprecated from API 33; the !! expects the arguments
            // that newInstance sets.
            @Suppress("DEPRECATION")
            val destination = requireArguments().getParcelable<Destination>(DESTINATION)!!
            childFragmentManager.beginTransaction()
                .replace(R.id.container, destination.createDestination())
                .commit()
        }
    }

    override fun onAction() {
        // Closes the panel by popping the parent's back stack.
        parentFragmentManager.popBackStack()
    }

    companion object {
        private const val DESTINATION = "destination"

        fun newInstance(destination: Destination) = ProfileFragment().apply {
            arguments = bundleOf(DESTINATION to destination)
        }
    }
}
