/*
 * Turns nullable network response objects into domain models, so missing values become empty
 * strings, zeros, false or an empty list instead of nulls. toSubscription is the main entry: it
 * builds Billing from the information block, which fans out into Payment, Address, Purchase,
 * Seller and Details, then adds a Counter from the license block and one SubscriptionProduct per
 * item. toSignInResult separately flattens the license block of a license data response. The
 * helpers keep no state, so one instance can serve any number of calls.
 */
package io.leaf.core.subscription.data

import io.leaf.core.subscription.domain.model.Address
import io.leaf.core.subscription.domain.model.Billing
import io.leaf.core.subscription.domain.model.Counter
import io.leaf.core.subscription.domain.model.Details
import io.leaf.core.subscription.domain.model.Payment
import io.leaf.core.subscription.domain.model.Purchase
import io.leaf.core.subscription.domain.model.Seller
import io.leaf.core.account.model.SignInResult
import io.leaf.core.account.model.Subscription
import io.leaf.core.account.model.SubscriptionProduct
import io.leaf.core.account.model.SubscriptionType
import io.leaf.core.network.model.HelperResponse
import io.leaf.core.network.model.InformationResponse
import io.leaf.core.network.model.LicenseDataResponse
import io.leaf.core.network.model.LicenseResponse
import io.leaf.core.network.model.MotivatingKeywordResponse
import io.leaf.core.network.model.MotivationResponse
import io.leaf.core.network.model.ProductResponse
import io.leaf.core.network.model.PromotionResponse
import io.leaf.core.network.model.SubscriptionResponse
import io.leaf.core.network.model.WarningBeforePurchaseResponse
import java.util.Locale

class SubscriptionResponseConverter {
    /**
     * A null response yields an Address of three empty strings, so callers never deal with a
     * missing block.
     */
    private fun toAddress(response: HelperResponse?) =
        Address(
            response?.header ?: "",
            response?.message ?: "",
            response?.freePurchase ?: ""
        )

    /**
     * Each nested block is passed on even when null, because every helper called here supplies its
     * own defaults; a null information block therefore gives a Billing built wholly from defaults.
     */
    private fun toBilling(response: InformationResponse?) =
        Billing(
            toPayment(response?.warningBeforePurchase),
            toAddress(response?.helper),
            toPurchase(response?.promotion),
            toSeller(response?.motivation),
            toDetails(response?.motivationKeyword)
        )

    /**
     * Both expires and profiles become 0 when either the license block or the field itself is
     * missing.
     */
    private fun toCounter(response: LicenseResponse?) =
        Counter(
            response?.expires ?: 0,
            response?.profiles ?: 0
        )

    private fun toDetails(response: MotivatingKeywordResponse?) =
        Details(
            response?.goToGooglePlay ?: "",
            response?.negativeResponse ?: "",
            response?.positiveResponse ?: "",
            response?.confirm ?: "",
            response?.runApp ?: "",
            response?.search ?: "",
            response?.searchIcon ?: ""
        )

    private fun toSeller(response: MotivationResponse?) =
        Seller(
            response?.header ?: "",
            response?.message ?: "",
            response?.next ?: "",
            response?.cancel ?: "",
            response?.positiveResponse ?: "",
            response?.negativeResponse ?: ""
        )

    /**
     * Text fields fall back to empty strings, while minReviewTime falls back to 0.
     */
    private fun toPurchase(response: PromotionResponse?) =
        Purchase(
            response?.header ?: "",
            response?.message ?: "",
            response?.next ?: "",
            response?.cancel ?: "",
            response?.positiveResponse ?: "",
            response?.negativeResponse ?: "",
            response?.minReviewTime ?: 0
        )

    /**
     * The boolean flags default to false, so a missing warning block comes out as not enabled and
     * not shown on first purchase.
     */
    private fun toPayment(response: WarningBeforePurchaseResponse?) =
        Payment(
            response?.header ?: "",
            response?.message ?: "",
            response?.isEnabled ?: false,
            response?.shouldShowOnFirstPurchase ?: false,
            response?.next ?: "",
            response?.cancel ?: "",
            response?.isNextRed ?: false
        )

    /**
     * Unlike the other helpers, the response itself is non-null and only its fields are defaulted;
     * a missing type becomes an empty string, which toSubscriptionType maps to WEB.
     */
    private fun toProduct(response: ProductResponse) =
        SubscriptionProduct(
            response.productId ?: "",
            toSubscriptionType(response.type ?: ""),
            response.position ?: 0,
            response.name ?: "",
            response.url ?: "",
            response.keyword ?: "",
            response.icon ?: "",
            response.messageHeader ?: "",
            response.messageBody ?: ""
        )

    /**
     * Matching ignores case because the input is lowercased first; for example "MotivationKeyword"
     * becomes MOTIVATION_KEYWORD, while an empty or unrecognised value falls through to WEB.
     */
    private fun toSubscriptionType(str: String): SubscriptionType =
        when (str.lowercase(Locale.getDefault())) {
            "motivation" -> SubscriptionType.MOTIVATION
            "motivationkeyword" -> SubscriptionType.MOTIVATION_KEYWORD
            "review" -> SubscriptionType.REVIEW
            "external" -> SubscriptionType.EXTERNAL_APP
            else -> SubscriptionType.WEB
        }

    /**
     * Every value is read from the license block or its productDescription; if either is null,
     * numeric fields become 0 (price 0.0) and string fields become empty.
     */
    fun toSignInResult(response: LicenseDataResponse) =
        SignInResult(
            response.license?.licenseExpires ?: 0,
            response.license?.licenseDiff ?: "",
            response.license?.productDescription?.country ?: 0,
            response.license?.productDescription?.productId ?: "",
            response.license?.productDescription?.duration ?: 0,
            response.license?.productDescription?.profileCount ?: 0,
            response.license?.productDescription?.price ?: 0.0,
            response.license?.productDescription?.status ?: 0
        )

    /**
     * A null items list gives an empty product list; items keep the server's order here, and
     * SubscriptionInteractor sorts them by position afterwards.
     */
    fun toSubscription(response: SubscriptionResponse) =
        Subscription(
            toBilling(response.information),
            toCounter(response.license),
            response.shouldShowRestore ?: false,
            response.items?.map { toProduct(it) } ?: emptyList(),
            response.existPromotionProducts ?: false
        )
}
