/*
 * Fetches the product response from ProductApi with the caller's request parameters and passes it
 * through SubscriptionResponseConverter, returning the resulting Subscription to
 * SubscriptionGateway callers.
 */
package io.leaf.core.subscription.data

import io.leaf.core.subscription.domain.contract.SubscriptionGateway
import io.leaf.core.network.api.ProductApi

class SubscriptionRemoteGateway(
    private val api: ProductApi,
    private val converter: SubscriptionResponseConverter
) : SubscriptionGateway {

    override suspend fun getSubscription(params: Map<String, String>) =
        with(api.getAndroidProducts(params)) {
            converter.toSubscription(this)
        }

}
