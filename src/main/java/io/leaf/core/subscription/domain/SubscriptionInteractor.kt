/*
 * Implements AccountBase by combining session parameters, request signing and the subscription
 * gateway. getSubscription reads the session parameters, adds a signature under the "hash" key,
 * fetches the subscription and returns a copy whose products are sorted by position. getExpiryInfo
 * turns a timestamp in seconds into display text, an active flag and a color. setExpirationDate
 * stores the expiry through the injected value provider.
 */
package io.leaf.core.subscription.domain

import android.content.Context
import androidx.core.content.ContextCompat
import io.leaf.core.R
import io.leaf.core.signing.api.RequestSigner
import io.leaf.core.session.repository.SessionRepository
import io.leaf.core.subscription.domain.contract.AccountBase
import io.leaf.core.subscription.domain.contract.SubscriptionGateway
import io.leaf.core.account.model.Subscription
import io.leaf.core.account.model.SubscriptionProduct
import io.leaf.core.account.model.SubscriptionStatus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import live.cupcake.android.utils.preference.value.ValueProvider

class SubscriptionInteractor(
    private val subscriptionGateway: SubscriptionGateway,
    private val sessionGateway: SessionRepository,
    private val securityDomain: RequestSigner,
    private val expirationDate: ValueProvider<Long>,
    private val context: Context
): AccountBase {

    /**
     * Whole seconds since the epoch, so it can be compared directly with the second-based
     * timestamps used below.
     */
    private fun currentTimeSeconds() = System.currentTimeMillis() / 1000

    // Less than a day left (or no expiry at all) uses the warning color
    private fun getExpirationColor(timestamp: Long) =
        if (timestamp == 0L) ContextCompat.getColor(context, R.color.subscription_warning)
        else
            ContextCompat.getColor(
                context,
                if (timestamp - currentTimeSeconds() >= 86400L
                )
                    R.color.subscription_active
                else
                    R.color.subscription_warning
            )

    // Timestamps are in seconds
    private fun formatDate(timestamp: Long) =
        if (timestamp == 0L) "" else SimpleDateFormat(
            "dd.MM.yy HH:mm",
            Locale.ENGLISH
        ).format(
            Date(
                timestamp * 1000L
            )
        )

    override suspend fun setExpirationDate(expiryDate: Long) {
        expirationDate.set(expiryDate)
    }

    /**
     * Zero means there is no expiry, which gives empty text, a false flag and the warning color; a
     * timestamp two days ahead gives formatted text, true and the active color.
     */
    override suspend fun getExpiryInfo(timestamp: Long) =
        SubscriptionStatus(
            formatDate(timestamp),
            timestamp != 0L,
            getExpirationColor(timestamp)
        )

    /**
     * The signature is computed before the hash entry is inserted and is then written into the
     * same map, so getParams must return a mutable map; that signed map is what the gateway sends.
     */
    override suspend fun getSubscription(): Subscription =
        sessionGateway.getParams().let { params ->
            params["hash"] = securityDomain.signRequest(params)
            subscriptionGateway.getSubscription(params).run {
                // copy keeps every other field and replaces only products with a list sorted by
                // ascending position; sortedWith is stable, so equal positions keep the server
                // order.
                copy(products = products.sortedWith(ProductOrderComparator()))
            }
        }

    /**
     * Compares by position after casting both arguments to SubscriptionProduct, so it only works
     * on product lists; positions 3, 1, 2 sort to 1, 2, 3.
     */
    class ProductOrderComparator<T> : Comparator<T> {

        override fun compare(a: T, b: T) = compareValues(
            (a as SubscriptionProduct).position,
            (b as SubscriptionProduct).position
        )
    }
}
