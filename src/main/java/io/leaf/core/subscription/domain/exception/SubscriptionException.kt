/*
 * Base error that pairs a display title with the message passed to Exception.
 */
package io.leaf.core.subscription.domain.exception

abstract class SubscriptionException(
    val title: String,
    override val message: String,
): Exception(message)
