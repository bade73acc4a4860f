/*
 * Gson maps the JSON keys "pid" and "deleted" onto id and isDeleted, and every field is nullable,
 * so a missing key leaves that field null.
 */
package io.leaf.statistics.gateway.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StatisticsResponse(
    @SerializedName("pid")
    val id: Long?,
    val name: String?,
    val profileId: String?,
    val onlineStats: List<TimeIntervalResponse>?,
    val lastOnline: Long?,
    val online: Int?,
    @SerializedName("deleted")
    val isDeleted: Boolean?
)
