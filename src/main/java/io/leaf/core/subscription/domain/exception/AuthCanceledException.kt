/*
 * Subscription error whose title and message are read from the auth-canceled string resources when
 * it is built with a Context.
 */
package io.leaf.core.subscription.domain.exception

import android.content.Context
import io.leaf.core.R

class AuthCanceledException(context: Context): SubscriptionException(
    context.getString(R.string.subscription_error_auth_canceled_title),
    context.getString(R.string.subscription_error_auth_canceled_message)
)
