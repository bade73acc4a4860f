/*
 * Holds the promotion block, with the same text keys as MotivationResponse plus a minimum review
 * time.
 */
package io.leaf.core.network.model

import com.google.gson.annotations.SerializedName

data class PromotionResponse(
    @SerializedName("header")
    val header: String?,

    @SerializedName("msg")
    val message: String?,

    @SerializedName("next")
    val next: String?,

    @SerializedName("cancel")
    val cancel: String?,

    @SerializedName("positiveResponse")
    val positiveResponse: String?,

    @SerializedName("negativeResponse")
    val negativeResponse: String?,

    @SerializedName("minReviewTimeInMilliseconds")
    val minReviewTime: Long?
)
