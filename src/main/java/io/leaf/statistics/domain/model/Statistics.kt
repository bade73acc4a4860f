package io.leaf.statistics.domain.model

/** A profile's statistics: its name, last-online text and sessions. */
data class Statistics(
    val id: Long,
    val lastOnline: String,
    val name: String,
    val isOnline: Boolean,
    val intervals: DailyStatistics
)

/** The backend has no statistics for the profile. */
class NoDataException : RuntimeException("No statistics")
