package io.leaf.trackingProfiles.ui.more

import androidx.lifecycle.ViewModel
import live.cupcake.android.utils.LiveEvent

/** Shared with the profiles list: what was chosen in a profile's more sheet. */
class MoreViewModel : ViewModel() {
    val selection = LiveEvent<MoreEvent>()
}
