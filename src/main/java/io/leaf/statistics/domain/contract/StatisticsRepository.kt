/*
 * Contracts for the statistics screen's data, prompt and push handling, and for the gateway that
 * fetches statistics with request params.
 */
package io.leaf.statistics.domain.contract

import io.leaf.statistics.domain.model.DailyStatistics
import io.leaf.statistics.domain.model.DateInterval
import io.leaf.statistics.domain.model.Statistics

interface StatisticsRepository {
    /**
     * Gives one DateInterval for each of the last 30 days.
     */
    fun getLast30DaysTimestamps(): List<DateInterval>

    suspend fun markPromptShown(containers: List<DailyStatistics>): Boolean

    suspend fun cancelPushes(containerId: Long)

    suspend fun getStatistics(accountId: Long): Statistics

    suspend fun formatTotalDuration(containers: List<DailyStatistics>): String
}

interface StatisticsGateway {
    suspend fun fetchStatistics(params: Map<String, String>): Statistics
}
