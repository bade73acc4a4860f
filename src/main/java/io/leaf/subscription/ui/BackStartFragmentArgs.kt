package io.leaf.subscription.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** Whether the subscription screen opened on the first launch, from a push. */
class BackStartFragmentArgs(val isFirstTimeOnApp: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = BackStartFragmentArgs(bundle.getBoolean("isFromPush", false))
    }
}
