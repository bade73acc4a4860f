/*
 * Fetches a profile's statistics from the backend with the given params and maps the response to
 * domain Statistics.
 */
package io.leaf.statistics.data

import io.leaf.statistics.data.api.StatisticsDao
import io.leaf.statistics.domain.contract.StatisticsGateway

class StatisticsStore(
    private val api: StatisticsDao,
    private val mapper: StatisticsMapper
) : StatisticsGateway {

    override suspend fun fetchStatistics(params: Map<String, String>) =
        mapper.toStatisticsEntry(api.getStatistics(params))
}
