/*
 * Builds notification-type alerts whose dismiss button is labelled with R.string.ok; the title and
 * message are used as given.
 */
package io.leaf.subscription.ui

import android.content.Context
import com.sowa.track.R
import io.leaf.core.exception.domain.model.AlertConfig
import io.leaf.core.exception.domain.model.AlertType
import io.leaf.core.exception.domain.model.Dismiss
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Alerts of the subscription screen. */
object AlertFactory : KoinComponent {
    /**
     * Resolved from Koin on first use, so Koin must be started before any alert is built.
     */
    private val context: Context by inject()

    fun create(title: String, message: String) =
        AlertConfig(AlertType.NOTIFICATION, title, message, dismiss = Dismiss(context.getString(R.string.ok)))

    /** Shown when back is pressed on the first launch. */
    fun alertForBack() = create(context.getString(R.string.subscription_back_title), context.getString(R.string.subscription_back_message))
}
