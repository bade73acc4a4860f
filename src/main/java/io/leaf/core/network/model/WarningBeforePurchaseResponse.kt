/*
 * Holds the warningBeforePurchase block: header, message, next and cancel texts plus three
 * nullable Boolean flags bound to enable, showOnFirstPurchase and nextIsRed.
 */
package io.leaf.core.network.model

import com.google.gson.annotations.SerializedName

data class WarningBeforePurchaseResponse(
    @SerializedName("header")
    val header: String?,

    @SerializedName("msg")
    val message: String?,

    @SerializedName("enable")
    val isEnabled: Boolean?,

    @SerializedName("showOnFirstPurchase")
    val shouldShowOnFirstPurchase: Boolean?,

    @SerializedName("next")
    val next: String?,

    @SerializedName("cancel")
    val cancel: String?,

    @SerializedName("nextIsRed")
    val isNextRed: Boolean?
)
