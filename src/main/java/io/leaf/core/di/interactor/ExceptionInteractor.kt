/*
 * Turns any Throwable into an AlertConfig for display. mapErrorToAlert logs the error and picks a
 * builder by type. For an HTTP error, the HttpException's message() is parsed as JSON into
 * ApiException, which yields a server alert, a notification alert or an unknown alert. IO errors
 * and unparsable HTTP messages become a network alert, and everything else becomes an unknown
 * alert. All text comes from string resources through the injected Context, and the support link
 * backs the support button.
 */
package io.leaf.core.di.interactor

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.leaf.core.StringIds
import io.leaf.core.di.interactor.api.ErrorAlertProvider
import io.leaf.core.exception.domain.model.AlertConfig
import io.leaf.core.exception.domain.model.AlertDialogConfig
import io.leaf.core.exception.domain.model.AlertType
import io.leaf.core.exception.domain.model.ApiException
import io.leaf.core.exception.domain.model.ClipBoardContent
import io.leaf.core.exception.domain.model.Dismiss
import io.leaf.core.exception.domain.model.ErrorDetail
import io.leaf.core.exception.domain.model.NavigateTo
import io.leaf.core.exception.domain.model.OpenUrl
import java.io.IOException
import retrofit2.HttpException
import timber.log.Timber

/**
 * navigateId is nullable; when it is null, codes 1000 to 1008 get no navigation button.
 */
class ExceptionInteractor(
    private val gson: Gson,
    private val context: Context,
    private val navigateId: Int?,
    private val supportLink: String,
    private val onNetwaSubscriptionException: suspend () -> Unit
) : ErrorAlertProvider {

    override suspend fun mapErrorToAlert(e: Throwable): AlertConfig {
        Timber.e(e)
        return when (e) {
            is HttpException -> generateNetwaConfig(e)
            is IOException -> buildNetworkAlert(e)
            else -> buildUnknownAlert(e)
        }
    }

    /**
     * The outer catch turns an HTTP message that isn't valid JSON into a network alert instead of
     * throwing to the caller.
     */
    private suspend fun generateNetwaConfig(e: HttpException): AlertConfig =
        try {
            // If both error and notification are set, error wins because the when checks it first.
            val exception = gson.fromJson(e.message(), ApiException::class.java)
            when {
                exception.error != null -> {
                    // Codes 1000 and 1001 are reported to the subscription callback before the alert is built.
                    if (exception.error.code == 1000 || exception.error.code == 1001) onNetwaSubscriptionException()
                    try {
                        buildServerAlert(exception.error)
                    } catch (ex: JsonSyntaxException) {
                        buildNetworkAlert(e)
                    }
                }

                // Used only when the payload has no error, so a notification never triggers the
                // subscription callback.
                exception.notification != null -> buildNotificationAlert(exception.notification)
                else -> buildUnknownAlert(e)
            }
        } catch (ex: JsonSyntaxException) {
            buildNetworkAlert(e)
        }

    private fun buildServerAlert(detail: ErrorDetail): AlertConfig {
        val title = detail.title
        val message = detail.message
        val dismiss = Dismiss(context.getString(StringIds.ok))

        val action = when {
            // Example: code 1003 with navigateId set gives a NavigateTo button. Code 1003 with
            // navigateId null, or code 1009, reaches else and has no action.
            detail.code in 1000..1008 && navigateId != null -> NavigateTo(resolveString(StringIds.navigateActionTitle), navigateId)

            // Code 1240 points the user to support.
            detail.code == 1240 -> OpenUrl(resolveString(StringIds.writeToSupport), supportLink)

            else -> null
        }

        // Server alerts carry no clipboard content, unlike the unknown and network alerts.
        return AlertConfig(
            type = AlertType.NETWA,
            title = title,
            message = message,
            action = action,
            dismiss = dismiss
        )
    }

    /**
     * Title and message come straight from the notification's heading and body. Any type other
     * than 1, 2 or 3 yields an alert with no buttons.
     */
    private fun buildNotificationAlert(config: AlertDialogConfig) = config.run {
        val title = heading
        val message = body

        // 1: close only, 2: read more only, 3: read more and close
        val (positiveButton, negativeButton) = when (type) {
            1 -> null to Dismiss(closeText)
            2 -> OpenUrl(buttonText, link) to null
            3 ->
                OpenUrl(buttonText, link) to Dismiss(closeText)

            else -> null to null
        }
        AlertConfig(
            type = AlertType.NOTIFICATION,
            title = title,
            message = message,
            action = positiveButton,
            dismiss = negativeButton
        )
    }

    /**
     * Used for non-HTTP, non-IO errors and for HTTP payloads with neither error nor notification.
     * It offers both a support link and OK.
     */
    private fun buildUnknownAlert(error: Throwable): AlertConfig {
        Timber.e(error)
        return AlertConfig(
            type = AlertType.UNKNOWN,
            title = resolveString(StringIds.unknownErrorTitle),
            message = context.getString(
                StringIds.errorMessageFormat,
                resolveString(StringIds.unknownErrorMessage)
            ),
            action = OpenUrl(context.getString(StringIds.writeToSupport), supportLink),
            dismiss = Dismiss(context.getString(StringIds.ok)),
            clipboard = ClipBoardContent("", resolveString(StringIds.alertClipboardMessage))
        )
    }

    /**
     * Unlike the unknown alert, it has no support action, only OK plus the clipboard text.
     */
    private fun buildNetworkAlert(error: Throwable): AlertConfig {
        Timber.e(error)
        return AlertConfig(
            type = AlertType.UNKNOWN,
            title = resolveString(StringIds.networkErrorTitle),
            message = context.getString(
                StringIds.errorMessageFormat,
                resolveString(StringIds.networkErrorMessage)
            ),
            dismiss = Dismiss(context.getString(StringIds.ok)),
            clipboard = ClipBoardContent("", resolveString(StringIds.alertClipboardMessage))
        )
    }

    /**
     * Throws if resId doesn't name a string resource.
     */
    private fun resolveString(resId: Int): String = context.getString(resId)
}
