/*
 * Describes a license by its expiry, a licenseDiff string and nested product details. Every field
 * starts as null.
 */
package io.leaf.core.network.model

import com.google.gson.annotations.SerializedName

class LicenseSummary {

    @SerializedName("licenseExpires")
    val licenseExpires: Long? = null

    @SerializedName("licenseDiff")
    val licenseDiff: String? = null

    @SerializedName("productDescription")
    val productDescription: ProductDetails? = null
}
