/*
 * Prompt dialog that fills DialogBaseBinding's title, message, button text and image from its
 * arguments. It reports to the activity-shared ErrorEventViewModel: SUBMITTED when OK is pressed
 * and CANCELLED when the dialog is cancelled.
 */
package io.leaf.core.errors.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import io.leaf.binding.DialogBaseBinding
import io.leaf.core.R
import io.leaf.core.errors.ErrorEventViewModel
import io.leaf.core.errors.SubmissionState
import live.cupcake.android.utils.NullableInt
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** A one-time prompt: title, message, picture and OK; what the user did goes to ErrorEventViewModel. */
class PromptFragment : BaseFragment<DialogBaseBinding>() {

    override val layoutId = R.layout.message_dialog

    private val events: ErrorEventViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        viewBinding.title.text = args.getString("title")
        viewBinding.message.text = args.getString("message")
        // Without a "message" argument the message view is hidden. The title is set even when
        // absent.
        viewBinding.message.visibility = if (args.getString("message") == null) View.GONE else View.VISIBLE
        // Without a "button" argument the layout's own OK text stays.
        args.getString("button")?.let { viewBinding.ok.text = it }
        @Suppress("DEPRECATION")
        args.getParcelable<NullableInt>("image")?.value?.let { viewBinding.image.setImageResource(it) }
        viewBinding.ok.setOnClickListener {
            events.report(SubmissionState.SUBMITTED)
            // dismiss() does not call onCancel, so pressing OK reports only SUBMITTED.
            dismiss()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        events.report(SubmissionState.CANCELLED)
    }
}
