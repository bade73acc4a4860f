/*
 * Carries the motivation block's header, message, next and cancel texts and its positive and
 * negative response strings. Each field is nullable.
 */
package io.leaf.core.network.model

import com.google.gson.annotations.SerializedName

data class MotivationResponse(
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
    val negativeResponse: String?
)
