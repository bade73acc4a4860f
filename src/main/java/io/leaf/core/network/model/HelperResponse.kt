/*
 * Holds the helper block of the products reply as four nullable strings, each bound to its JSON
 * key by SerializedName.
 */
package io.leaf.core.network.model

import com.google.gson.annotations.SerializedName

data class HelperResponse(
    @SerializedName("header")
    val header: String?,

    @SerializedName("msg")
    val message: String?,

    @SerializedName("freePurchaseButton")
    val freePurchase: String?,

    @SerializedName("buyTheSubscription")
    val buyTheSubscription: String?
)
