/*
 * Holds the product data nested in LicenseSummary. All six fields start as null and are filled
 * from the matching JSON keys.
 */
package io.leaf.core.network.model

import com.google.gson.annotations.SerializedName

class ProductDetails {

    @SerializedName("country")
    val country: Int? = null

    @SerializedName("productId")
    val productId: String? = null

    @SerializedName("duration")
    val duration: Long? = null

    @SerializedName("profileCount")
    val profileCount: Int? = null

    /**
     * Typed as Double, so prices with a fractional part keep it.
     */
    @SerializedName("price")
    val price: Double? = null

    @SerializedName("status")
    val status: Int? = null
}
