package io.leaf.statistics.data.api

import io.leaf.statistics.gateway.dto.StatisticsListResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface StatisticsDao {
    /** The statistics of the profile whose id is in "pid". */
    @POST("act/statistics")
    @FormUrlEncoded
    suspend fun getStatistics(@FieldMap params: Map<String, String>): StatisticsListResponse
}
