/*
 * A settings screen fragment that turns its callback events into navigation, dialogs and support
 * actions. Both support callbacks copy the user id to the clipboard and then open a link read from
 * remote config. The about text is loaded in the view's coroutine scope and shown on the main
 * dispatcher. The dev-settings button is revealed after view creation only when debug is enabled.
 */
package io.leaf.settings.ui

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sowa.track.R
import io.leaf.binding.ActionButtonsBinding
import io.leaf.core.errors.ui.BaseFragment
import io.leaf.core.destination.SingletonDestination
import io.leaf.core.listener.ProfileFragment
import io.leaf.user.data.source.UserIdSource
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.ClipboardUtils
import live.cupcake.android.utils.view.show
import org.koin.android.ext.android.inject
import timber.log.Timber

class SettingsViewModel :
    BaseFragment<ActionButtonsBinding>(),
    SettingsCallbacks {
    override val layoutId: Int = R.layout.settings


    /**
     * All three are resolved lazily through Koin on first use. This source supplies both the user
     * id and the about text.
     */
    private val userIdRepo: UserIdSource by inject()
    private val devFlags: BuildInfo by inject()
    private val remoteConfig: FirebaseRemoteConfig by inject()
    
    // Copies the user id to the clipboard, then opens the support link
    private fun copyUserId() {
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        // The clip has a null label and holds the id prefixed with "UserId: ", so it can be pasted
        // into a message as is.
        clipboard?.setPrimaryClip(ClipData.newPlainText(null, "UserId: ${userIdRepo.getUserId()}"))
        Toast.makeText(context, R.string.exception_alert_user_id_copied, Toast.LENGTH_LONG).show()
        // The link is read from remote config on every call. It opens after the copy, so the id is
        // already on the clipboard when the support page appears.
        openUri(remoteConfig.getString("main_app_support_link"))
    }

    override fun onAboutClick() {
        // Work launched in viewScope is tied to the view's lifetime. The result is posted to
        // dispatchers.main because the dialog must be built on the main thread.
        viewScope.launch {
            val appInfo = userIdRepo.getInfo()
            withContext(dispatchers.main) {
                showAboutAlert(appInfo)
            }
        }
    }

    private fun showDevButton() {
        if (devFlags.isDebugEnabled()) {
            // The third button is made visible only on this branch; nothing here hides it again.
            viewBinding.thirdButton.show()
        }
    }

    override fun onBack() {
        activity?.onBackPressed()
    }

    override fun openDevSettings() {
        navigate(SettingsFragmentDirections.Companion.toSettingsDev())
    }

    private fun showAboutAlert(message: String) {
        val builder = AlertDialog.Builder(requireContext())
        val title = TextView(requireContext(), null).apply {
            setText(R.string.settings_about_title)
            gravity = Gravity.CENTER
            // These padding values are raw pixels, not dp.
            setPadding(0, 20, 0, 20)
            textSize = 22f
            setTextColor(Color.BLACK)
        }
        with(builder.create()) {
            setCustomTitle(title)
            setMessage(message)
            setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok)
            ) { dialog, _ -> dialog.dismiss() }
            // The negative button copies the whole about message and passes the "copied" string
            // along with it. It is skipped if the fragment has no context.
            setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.settings_copy)
            ) { _, _ ->
                this@SettingsViewModel.context?.let { ctx ->
                    val copied = getString(R.string.settings_copied)
                    ClipboardUtils.copyToClipboard(ctx, "", copied, message)
                }
            }
            // With outside touches ignored, only the two buttons close the dialog.
            setCanceledOnTouchOutside(false)
            show()
            // The message view exists once the dialog is shown.
            (findViewById<View>(android.R.id.message) as? TextView)?.gravity = Gravity.CENTER
        }
    }

    override fun openLicense() {
        // add() keeps the settings view beneath the license screen. addToBackStack lets back pop
        // it with the same animations in reverse.
        childFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.btt_nav_enter,
            R.anim.btt_nav_exit,
            R.anim.btt_nav_enter,
            R.anim.btt_nav_exit
        ).add(
            R.id.container,
            ProfileFragment.newInstance(SingletonDestination.instance),
            null
        ).addToBackStack(null).commit()
    }

    override fun onWriteToUsClick() {
        copyUserId()
    }

    override fun openSubscription() {
        navigate(SettingsFragmentDirections.Companion.toSubscription(false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super so that viewBinding is ready to use.
        showDevButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSupportClick() {
        copyUserId()
    }

    private fun openUri(url: String) {
        // ACTION_VIEW leaves the choice of app to the system, based on the URI scheme.
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.data = Uri.parse(url)
        // With no installed app for this URI nothing opens; the user id is copied already.
        try {
            startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }
}
