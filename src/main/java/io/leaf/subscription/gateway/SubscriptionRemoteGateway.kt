/*
 * Sends the signed parameter map to the subscription API and converts the raw response into a
 * SignInResult through the converter.
 */
package io.leaf.subscription.gateway

import io.leaf.core.subscription.data.SubscriptionResponseConverter
import io.leaf.core.account.model.SignInResult
import io.leaf.auth.gateway.SignInParamsHandler
import io.leaf.subscription.gateway.api.SubscriptionApi

internal class SubscriptionRemoteGateway(
	private val api: SubscriptionApi,
	private val converter: SubscriptionResponseConverter
): SignInParamsHandler {

	override suspend fun restorePurchase(params: Map<String, String>): SignInResult {
		// API exceptions propagate unchanged to the caller, where SubscriptionInteractor maps
		// them.
		val result = api.restorePurchase(params)
		return converter.toSignInResult(result)
	}

}
