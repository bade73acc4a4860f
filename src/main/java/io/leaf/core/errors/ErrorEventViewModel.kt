package io.leaf.core.errors

import androidx.lifecycle.ViewModel
import live.cupcake.android.utils.LiveEvent

class ErrorEventViewModel : ViewModel() {
    /**
     * Public, so callers can also emit here without the observer check.
     */
    val exceptions = LiveEvent<SubmissionState>()

    fun report(type: SubmissionState) {
        // Events are dropped while nothing observes them.
        if (exceptions.hasActiveObservers()) exceptions.emit(type)
    }
}
