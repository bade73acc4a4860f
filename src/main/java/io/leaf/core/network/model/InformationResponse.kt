/*
 * Groups the five blocks nested under information in the products reply. Each block is nullable,
 * so callers must null-check it before reading its strings.
 */
package io.leaf.core.network.model

import com.google.gson.annotations.SerializedName

data class InformationResponse(
    @SerializedName("warningBeforePurchase")
    val warningBeforePurchase: WarningBeforePurchaseResponse?,

    @SerializedName("helper")
    val helper: HelperResponse?,

    @SerializedName("promotion")
    val promotion: PromotionResponse?,

    @SerializedName("motivation")
    val motivation: MotivationResponse?,

    @SerializedName("motivationKeyword")
    val motivationKeyword: MotivatingKeywordResponse?
)
