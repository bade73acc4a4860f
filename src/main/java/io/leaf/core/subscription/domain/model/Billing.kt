package io.leaf.core.subscription.domain.model

/** The texts of the subscription screen. */
data class Billing(
    val profile: Payment,
    val description: Address,
    val purchase: Purchase,
    val seller: Seller,
    val details: Details
)

/** The warning shown before a purchase. */
data class Payment(
    val header: String,
    val message: String,
    val enable: Boolean,
    val showOnFirstPurchase: Boolean,
    val next: String,
    val cancel: String,
    val nextIsRed: Boolean
)

/** The info alert. */
data class Address(val title: String, val message: String, val freePurchaseButton: String)

data class Purchase(
    val header: String,
    val message: String,
    val next: String,
    val cancel: String,
    val positiveResponse: String,
    val negativeResponse: String,
    val minReviewTime: Long
)

data class Seller(
    val header: String,
    val message: String,
    val next: String,
    val cancel: String,
    val positiveResponse: String,
    val negativeResponse: String
)

data class Details(
    val goToGooglePlay: String,
    val negativeResponse: String,
    val positiveResponse: String,
    val confirm: String,
    val runApp: String,
    val search: String,
    val searchIcon: String
)

/** The licence: expiry in seconds (0: none) and how many profiles it covers. */
data class Counter(val expiresAt: Long, val profilesCount: Int)
