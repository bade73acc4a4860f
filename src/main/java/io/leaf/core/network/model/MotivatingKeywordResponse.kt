/*
 * Holds the motivationKeyword block: step texts bound to the stepGp, stepSearch, stepSearchIcon,
 * stepRunApp and stepConfirm keys, plus the two response strings.
 */
package io.leaf.core.network.model

import com.google.gson.annotations.SerializedName

data class MotivatingKeywordResponse(
    @SerializedName("stepGp")
    val goToGooglePlay: String?,

    @SerializedName("stepSearch")
    val search: String?,

    @SerializedName("stepSearchIcon")
    val searchIcon: String?,

    @SerializedName("stepRunApp")
    val runApp: String?,

    @SerializedName("stepConfirm")
    val confirm: String?,

    @SerializedName("positiveResponse")
    val positiveResponse: String?,

    @SerializedName("negativeResponse")
    val negativeResponse: String?
)
