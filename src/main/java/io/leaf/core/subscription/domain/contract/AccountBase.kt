/*
 * Contracts for the account's subscription: storing its expiry, reading its status at a timestamp,
 * and fetching it, through a gateway, with request params.
 */
package io.leaf.core.subscription.domain.contract

import io.leaf.core.account.model.Subscription
import io.leaf.core.account.model.SubscriptionStatus

interface AccountBase {
    suspend fun setExpirationDate(expiryDate: Long)

    suspend fun getExpiryInfo(timestamp: Long): SubscriptionStatus

    suspend fun getSubscription(): Subscription
}

interface SubscriptionGateway {
    suspend fun getSubscription(params: Map<String, String>): Subscription
}
