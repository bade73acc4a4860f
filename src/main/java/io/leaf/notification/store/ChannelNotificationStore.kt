package io.leaf.notification.store

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import io.leaf.notification.db.NotificationDao
import io.leaf.notification.entity.PushNotificationEntity

/**
 * Posted notifications, kept against the statistics they lead to, and the notification channels:
 * one per tracked profile and one for the subscription.
 */
class ChannelNotificationStore(
    private val dao: NotificationDao,
    private val notificationManager: NotificationManager
) : NotificationStore {

    override suspend fun deleteById(id: Int) = dao.deleteNotification(id)

    override suspend fun hasChannel(channelId: String) = findChannel(channelId, channelId) != null

    override suspend fun getIdsByStatistics(statisticsId: Long) = dao.getByStatisticsId(statisticsId).map { it.id }

    override suspend fun saveNotification(id: Int, statisticsId: Long) =
        dao.insertNotifications(arrayOf(PushNotificationEntity(id, statisticsId)))

    /** The channel [channelId], if it exists. */
    override suspend fun findChannel(channelId: String, name: String): String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) notificationManager.getNotificationChannel(channelId)?.id else null

    /** The channel [channelId] named [name], made if it does not exist yet. */
    override suspend fun getOrCreateChannel(channelId: String, name: String?): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !hasChannel(channelId)) {
            notificationManager.createNotificationChannel(NotificationChannel(channelId, name ?: channelId, NotificationManager.IMPORTANCE_HIGH))
        }
        return channelId
    }
}
