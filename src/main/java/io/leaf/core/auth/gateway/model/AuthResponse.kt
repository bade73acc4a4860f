/*
 * Holds the auth endpoint's reply; every field is nullable, so a missing key leaves it null, and
 * ErrorResponse fields are inherited.
 */
package io.leaf.core.auth.gateway.model

import com.google.gson.annotations.SerializedName
import io.leaf.core.errors.response.ErrorResponse

internal data class AuthResponse(
    @SerializedName("userId") val userId: Int?,
    @SerializedName("uhash") val uhash: String?,
    @SerializedName("license") val license: LicenseResponse?
) : ErrorResponse()
