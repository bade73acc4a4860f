package io.leaf.core.account.model

import io.leaf.core.subscription.domain.model.Billing
import io.leaf.core.subscription.domain.model.Counter

/** The subscription offer, the account's licence and the products on sale. */
data class Subscription(
    val offer: Billing,
    val account: Counter,
    val canRestore: Boolean,
    val products: List<SubscriptionProduct>,
    val existPromotionProducts: Boolean
)

enum class SubscriptionType { MOTIVATION, MOTIVATION_KEYWORD, REVIEW, EXTERNAL_APP, WEB }

data class SubscriptionProduct(
    val productId: String,
    val type: SubscriptionType,
    val position: Int,
    val name: String,
    val url: String,
    val keyword: String,
    val icon: String,
    val messageHeader: String,
    val messageBody: String
)

/** The licence a restore gave; expiresAt is in seconds, 0 when there is none. */
data class SignInResult(
    val expiresAt: Long,
    val licenseDiff: String,
    val country: Int,
    val productId: String,
    val duration: Long,
    val profilesCount: Int,
    val price: Double,
    val status: Int
)
