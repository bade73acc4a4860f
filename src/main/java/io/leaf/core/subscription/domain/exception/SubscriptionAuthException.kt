/*
 * Subscription error carrying the localized authentication title and message, loaded from string
 * resources at construction.
 */
package io.leaf.core.subscription.domain.exception

import android.content.Context
import io.leaf.core.R

class SubscriptionAuthException(context: Context): SubscriptionException(
    context.getString(R.string.subscription_error_auth_title),
    context.getString(R.string.subscription_error_auth_message)
)
