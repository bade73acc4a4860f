/*
 * Adds an optional license summary to the fields inherited from ErrorResponse, so one body can
 * carry either.
 */
package io.leaf.core.network.model

import com.google.gson.annotations.SerializedName
import io.leaf.core.errors.response.ErrorResponse

class LicenseDataResponse : ErrorResponse() {

    @SerializedName("license")
    val license: LicenseSummary? = null
}
