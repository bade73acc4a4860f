/*
 * Carries the license part of AuthResponse; either field is null when absent.
 */
package io.leaf.core.auth.gateway.model

import com.google.gson.annotations.SerializedName

internal data class LicenseResponse(
    @SerializedName("licenseExpires") val licenseExpires: Long?,
    @SerializedName("profiles") val profiles: Int?
)
