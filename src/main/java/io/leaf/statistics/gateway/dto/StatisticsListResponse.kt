/*
 * Wraps the list of statistics entries in a response type that extends ErrorResponse.
 */
package io.leaf.statistics.gateway.dto

import androidx.annotation.Keep
import io.leaf.core.errors.response.ErrorResponse

@Keep
data class StatisticsListResponse(
    val response: List<StatisticsResponse>
) : ErrorResponse()
