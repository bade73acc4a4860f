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

    override suspend fun hasNotification(socialNetwork: String) = findFirstValue(socialNetwork, socialNetwork) != null

    override suspend fun getIdsByStatistics(statisticsId: Long) = dao.getByStatisticsId(statisticsId).map { it.id }

    override suspend fun updateStatistics(id: Int, statisticsId: Long) =
        dao.insertNotifications(arrayOf(PushNotificationEntity(id, statisticsId)))

    /** The channel [id], if it exists. */
    override suspend fun findFirstValue(socialNetwork: String, id: String): String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) notificationManager.getNotificationChannel(id)?.id else null

    /** The channel [socialNetwork] named [id], made if it does not exist yet. */
    override suspend fun findSecondValue(socialNetwork: String, id: String?): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(socialNetwork) == null) {
            notificationManager.createNotificationChannel(NotificationChannel(socialNetwork, id ?: socialNetwork, NotificationManager.IMPORTANCE_HIGH))
        }
        return socialNetwork
    }
}
