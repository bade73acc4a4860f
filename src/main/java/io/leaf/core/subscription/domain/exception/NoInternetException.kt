/*
 * Subscription error carrying the localized no-internet title and message, loaded from string
 * resources at construction.
 */
package io.leaf.core.subscription.domain.exception

import android.content.Context
import io.leaf.core.R

class NoInternetException(context: Context): SubscriptionException(
    context.getString(R.string.subscription_error_no_internet_title),
    context.getString(R.string.subscription_error_no_internet_message)
)
