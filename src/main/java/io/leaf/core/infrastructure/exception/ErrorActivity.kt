/*
 * Shows a non-cancelable dialog for a Throwable passed in the launch intent. Callers build that
 * intent with createIntent, which stores the Throwable as a Serializable extra. The
 * contact-support button copies collected support info to the clipboard, opens the support link
 * and finishes. The OK button only finishes.
 */
package io.leaf.core.infrastructure.exception

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import io.leaf.core.ColorIds
import io.leaf.core.StringIds
import live.cupcake.android.utils.ClipboardUtils
import live.cupcake.android.utils.SupportInfoProvider
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import timber.log.Timber

class ErrorActivity : AppCompatActivity() {

    /**
     * Supplies the support info that is copied to the clipboard before the support link opens.
     */
    private val clipboard by inject<SupportInfoProvider>()
    /**
     * Same qualified string the DI module reads from resources.
     */
    private val supportLink by inject<String>(named("support_link_qualifier"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, ColorIds.windowBackground)))

        // Launch only through createIntent: without the extra, the cast to a non-null Throwable
        // throws.
        val exception = intent.extras?.getSerializable(THROWABLE_EXTRA) as Throwable

        exception.let { t ->
            Timber.e(t)
            AlertDialog.Builder(this).apply {
                setTitle(StringIds.errorScreenTitle)
                setMessage(getString(StringIds.errorScreenMessage))
                // Copying happens before the link opens, so the info is on the clipboard even if
                // no app handles the link.
                setPositiveButton(StringIds.contactSupport) { _, _ ->
                    ClipboardUtils.copyToClipboard(
                        this@ErrorActivity,
                        "",
                        getString(StringIds.alertClipboardMessage),
                        clipboard.collectSupportInfo()
                    )
                    val url = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(supportLink)
                    }
                    // With no app for the link the info stays copied and the screen still closes.
                    try {
                        startActivity(url)
                    } catch (e: ActivityNotFoundException) {
                        Timber.e(e)
                    }
                    finish()
                }
                setNegativeButton(StringIds.ok) { _, _ ->
                    finish()
                }
                // Back presses and outside taps can't dismiss the dialog, so the screen is left
                // only through a button, and both buttons call finish.
                setCancelable(false)
            }.create().show()
        }
    }

    companion object Launcher {
        private const val THROWABLE_EXTRA = "throwable_extra"

        fun createIntent(context: Context, throwable: Throwable): Intent =
            Intent(context, ErrorActivity::class.java).apply {
                // Lets the intent start from a context that isn't an activity, such as the
                // application context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The Throwable must be Serializable content all the way down, or writing the
                // extra fails.
                putExtra(THROWABLE_EXTRA, throwable)
            }
    }
}
