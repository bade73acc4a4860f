package io.leaf.license.gateway.api

import io.leaf.core.errors.response.ErrorResponse
import io.leaf.license.gateway.model.LicenseResponse
import n.y.d
import n.y.e
import n.y.o_2

/**
 * Both calls send the same caller-built string map and differ only in path and response type.
 */
interface LicenseApi {

  @o_2("act/deleteAll")
  @e
  suspend fun deleteAll(
    @d params: Map<String, String>
  ): ErrorResponse

  @o_2("act/agreement")
  @e
  suspend fun fetchAgreement(
    @d params: Map<String, String>
  ): LicenseResponse
}
