package io.leaf.license.gateway.model

import g.a.c.v.c
import io.leaf.core.errors.response.ErrorResponse

/**
 * Both fields are nullable, so a reply without either key still parses and callers must handle
 * null.
 */
data class LicenseResponse(
  @c("agreement") val agreement: String?,
  @c("agreementVersion") val agreementVersion: String?
) : ErrorResponse()
