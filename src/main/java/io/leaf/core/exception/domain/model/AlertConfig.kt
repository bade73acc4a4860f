package io.leaf.core.exception.domain.model

import java.io.Serializable

enum class AlertType { NETWA, NOTIFICATION, UNKNOWN }

/** What an alert button does. */
sealed class ExceptionAction(val title: String) : Serializable

class Dismiss(title: String) : ExceptionAction(title)

class OpenUrl(title: String, val url: String) : ExceptionAction(title)

class NavigateTo(title: String, val id: Int) : ExceptionAction(title)

data class ClipBoardContent(val label: String, val text: String) : Serializable

/** An alert the alert destination shows, handed over under the "config" argument. */
data class AlertConfig(
    val type: AlertType,
    val title: String,
    val message: String,
    val action: ExceptionAction? = null,
    val dismiss: Dismiss? = null,
    val clipboard: ClipBoardContent? = null
) : Serializable

/** A server error: its code and the texts to show. */
data class ErrorDetail(val code: Int, val title: String, val message: String)

/** A server notification: type 1 close only, 2 read more only, 3 both. */
data class AlertDialogConfig(
    val type: Int,
    val heading: String,
    val body: String,
    val closeText: String,
    val buttonText: String,
    val link: String
)

/** The error payload the interceptor carries in the response's status message. */
data class ApiException(val notification: AlertDialogConfig?, val error: ErrorDetail?)
