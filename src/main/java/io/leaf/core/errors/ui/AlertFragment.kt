/*
 * Alert dialog built from the AlertConfig in the "config" argument. The optional action becomes
 * the positive button and a dismiss the negative one. The pressed button's action is written to
 * the ExceptionViewModel shared with the activity. If the config carries clipboard content, that
 * text is copied together with the support info before the action is posted.
 */
package io.leaf.core.errors.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import io.leaf.core.StringIds
import io.leaf.core.exception.domain.model.AlertConfig
import io.leaf.core.exception.domain.model.Dismiss
import io.leaf.core.exception.domain.model.ExceptionAction
import io.leaf.core.infrastructure.exception.ExceptionViewModel
import live.cupcake.android.utils.ClipboardUtils
import live.cupcake.android.utils.SupportInfoProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The alert destination: shows the AlertConfig under "config" and hands the chosen action to
 * ExceptionViewModel, where the screen that failed carries it out.
 */
class AlertFragment : DialogFragment() {

    /**
     * Scoped to the activity, so the screen that opened the alert reads the same instance.
     */
    private val exceptionViewModel: ExceptionViewModel by sharedViewModel()
    private val supportInfo: SupportInfoProvider by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("DEPRECATION")
        val config = requireArguments().getSerializable("config") as AlertConfig
        // Back presses and outside taps cannot close the dialog, so it closes only through a
        // button that posts an action.
        isCancelable = false
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(config.title)
            .setMessage(config.message)
        config.action?.let { action ->
            builder.setPositiveButton(action.title) { _, _ ->
                config.clipboard?.let {
                    ClipboardUtils.copyToClipboard(requireContext(), it.label, it.text, supportInfo.collectSupportInfo())
                }
                post(action)
            }
        }
        // With neither action nor dismiss, an OK dismiss is added, so there is always a button.
        // With an action and no dismiss, only the positive button shows.
        val dismiss = config.dismiss ?: if (config.action == null) Dismiss(getString(StringIds.ok)) else null
        dismiss?.let { builder.setNegativeButton(it.title) { _, _ -> post(it) } }
        return builder.create()
    }

    private fun post(action: ExceptionAction) {
        exceptionViewModel.actions.value = action
    }
}
