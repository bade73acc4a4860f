/*
 * One begin/end interval from the statistics JSON, where either bound may be null.
 */
package io.leaf.statistics.gateway.dto

import androidx.annotation.Keep

@Keep
data class TimeIntervalResponse(
    val begin: Long?,
    val end: Long?
)
