/*
 * Declares Retrofit POST endpoints that send each map entry as a form-encoded field and decode the
 * reply into ErrorResponse or its LicenseResponse subtype.
 */
package io.leaf.license.gateway.api

import io.leaf.core.errors.response.ErrorResponse
import io.leaf.license.gateway.model.LicenseResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LicenseApi {

  @POST("act/deleteAll")
  @FormUrlEncoded
  suspend fun deleteAll(
    @FieldMap params: Map<String, String>
  ): ErrorResponse

  @POST("act/agreement")
  @FormUrlEncoded
  suspend fun fetchAgreement(
    @FieldMap params: Map<String, String>
  ): LicenseResponse
}
