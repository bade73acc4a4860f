/*
 * Gson model of the agreement reply; both fields are nullable because Gson leaves them null when
 * their keys are missing.
 */
package io.leaf.license.gateway.model

import com.google.gson.annotations.SerializedName
import io.leaf.core.errors.response.ErrorResponse

data class LicenseResponse(
  @SerializedName("agreement") val agreement: String?,
  @SerializedName("agreementVersion") val agreementVersion: String?
) : ErrorResponse()
