/*
 * Implements StatisticsRepository by combining the statistics gateway, the session parameters,
 * request signing, the notification store and a stored prompt flag. getStatistics builds a
 * parameter map from the session, adds the account id, signs the map, attaches the signature and
 * hands it to the gateway. markPromptShown and formatTotalDuration both work on lists of
 * DailyStatistics. The first reports a one-time prompt, and the second sums interval lengths into
 * a compact text. cancelPushes removes each notification linked to a container from both the
 * system tray and the store.
 */
package io.leaf.statistics.domain

import android.app.NotificationManager
import io.leaf.core.session.repository.SessionRepository
import io.leaf.core.signing.api.RequestSigner
import io.leaf.notification.store.NotificationStore
import io.leaf.statistics.domain.contract.StatisticsGateway
import io.leaf.statistics.domain.contract.StatisticsRepository
import io.leaf.statistics.domain.model.DailyStatistics
import io.leaf.statistics.domain.model.DateInterval
import io.leaf.statistics.domain.model.Statistics
import live.cupcake.android.utils.preference.value.ValueProvider
import java.util.Calendar
import java.util.Locale

/**
 * Provides statistics operations
 *
 * @property statisticsGateway [StatisticsGateway]
 */
class StatisticsInteractor(
        private val statisticsGateway: StatisticsGateway,
        private val sessionGateway: SessionRepository,
        private val securityDomain: RequestSigner,
        private val pushNotificationGateway: NotificationStore,
        private val notificationManager: NotificationManager?,
        private val wasHowToSeeTotalTimePromptShown: ValueProvider<Boolean>
) : StatisticsRepository {

    /**
     * Returns allowed dates
     */
    override fun getLast30DaysTimestamps(): List<DateInterval> {
        val timestamps = mutableListOf<DateInterval>()
        val calendar = Calendar.getInstance()
        // Starting 29 days back and stepping forward 30 times makes today the last entry. Each
        // entry keeps the current time of day rather than midnight.
        calendar.add(Calendar.DAY_OF_MONTH, -29) //30th day included
        repeat(30) {
            timestamps += DateInterval(calendar.timeInMillis)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return timestamps
    }

    override suspend fun markPromptShown(containers: List<DailyStatistics>): Boolean {
        var wasNotShown = false
        // An empty list leaves the flag unchanged and returns false. Otherwise the result is true
        // only if the flag was still unset, and the flag is then set, so later calls return false.
        if (containers.isNotEmpty()) {
            wasNotShown = !wasHowToSeeTotalTimePromptShown.get()
            wasHowToSeeTotalTimePromptShown.set(true)
        }
        return wasNotShown
    }

    override suspend fun cancelPushes(containerId: Long) {
        // notificationManager is nullable. When it is null, the tray cancel is skipped, but the
        // ids are still deleted from the store.
        pushNotificationGateway.getIdsByStatistics(containerId).forEach {
            notificationManager?.cancel(it)
            pushNotificationGateway.deleteById(it)
        }
    }

    /**
     * Returns statistics related to timeline
     *
     * @param accountId Long
     */
    override suspend fun getStatistics(accountId: Long): Statistics {
        val params = sessionGateway.getParams()
        // The pid is added before signing so that the signature covers it. The hash is added
        // afterwards, so it is not part of the signed input.
        params["pid"] = accountId.toString()
        val signature = securityDomain.signRequest(params)
        params["hash"] = signature
        return statisticsGateway.fetchStatistics(params)
    }

    override suspend fun formatTotalDuration(containers: List<DailyStatistics>): String {
        var totalMillis = 0L
        containers.forEach { statistics ->
            statistics.intervals.forEach {
                totalMillis += it.end.timeInMillis - it.start.timeInMillis
            }
        }
        // For example, 3,725,000 ms splits into 1 h, 2 m and 5 s, which is formatted as "01h 02m
        // 05s".
        val seconds = (totalMillis / 1000) % 60
        val minutes = (totalMillis / (1000 * 60)) % 60
        val hours = totalMillis / (1000 * 60 * 60)

        // Zero parts are omitted, and the branches are tested in order. For example, 90,000 ms
        // gives "01m 30s", 3,600,000 ms gives "01h", 120,000 ms falls through to "02m", and an
        // empty list gives "00s".
        return when {
            hours == 0L && minutes != 0L && seconds != 0L -> String.format(Locale.getDefault(), "%02dm %02ds", minutes, seconds)
            hours != 0L && minutes == 0L && seconds != 0L -> String.format(Locale.getDefault(), "%02dh %02ds", hours, seconds)

            hours != 0L && minutes == 0L && seconds == 0L -> String.format(Locale.getDefault(), "%02dh", hours)
            hours != 0L && minutes != 0L && seconds == 0L -> String.format(Locale.getDefault(), "%02dh %02dm", hours, minutes)
            hours == 0L && minutes == 0L -> String.format(Locale.getDefault(), "%02ds", seconds)
            seconds == 0L -> String.format(Locale.getDefault(), "%02dm", minutes)
            else -> String.format(Locale.getDefault(), "%02dh %02dm %02ds", hours, minutes, seconds)
        }
    }

}
