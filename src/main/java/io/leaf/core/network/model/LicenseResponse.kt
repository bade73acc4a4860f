/*
 * Keeps the reply's license expiry as a Long and its profile count as an Int.
 */
package io.leaf.core.network.model

import com.google.gson.annotations.SerializedName

data class LicenseResponse(
    @SerializedName("expires")
    val expires: Long?,

    @SerializedName("profiles")
    val profiles: Int?
)
