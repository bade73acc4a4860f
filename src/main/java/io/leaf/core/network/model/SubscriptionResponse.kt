/*
 * Top-level reply of getAndroidProducts, holding texts, product items, license data and two flags.
 * It extends ErrorResponse, so error fields arrive in the same body.
 */
package io.leaf.core.network.model

import com.google.gson.annotations.SerializedName
import io.leaf.core.errors.response.ErrorResponse

data class SubscriptionResponse(
    @SerializedName("information")
    val information: InformationResponse?,

    @SerializedName("items")
    val items: @JvmSuppressWildcards List<ProductResponse>?,

    @SerializedName("license")
    val license: LicenseResponse?,

    @SerializedName("restoreButton")
    val shouldShowRestore: Boolean?,

    @SerializedName("existPromotionProducts")
    val existPromotionProducts: Boolean?
) : ErrorResponse()
