/*
 * Turns Firebase Cloud Messaging data messages into system notifications that deep-link into the
 * app's navigation graph, and stores newly issued push tokens. onMessageReceived reads pid, title,
 * body, icon and type from the data map and, inside runBlocking, picks one of three builders by
 * type. Each builder fills a Bundle of navigation arguments, gets a NotificationCompat.Builder
 * from buildBaseNotification, makes sure an Android O+ channel exists and posts the result.
 * Notifications posted through showNotification have their generated id recorded against the pid
 * in NotificationStore first.
 */
package io.leaf.pushNotification.gateway.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavDeepLinkBuilder
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sowa.track.R
import io.leaf.core.storage.api.TokenStorage
import io.leaf.notification.store.NotificationStore
import io.leaf.profiles.gateway.TrackingProfileDataSource
import io.leaf.pushNotification.gateway.switcher.PushNotificationsBus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.runBlocking
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.NullableInt
import live.cupcake.android.utils.units.Dimensions
import org.koin.android.ext.android.inject
import timber.log.Timber

class MessagingService : FirebaseMessagingService() {

    private val trackingProfileRepository: TrackingProfileDataSource by inject()
    private val notificationChannelRepository: NotificationStore by inject()
    /**
     * Nullable, so every notify call below is skipped when no manager is injected.
     */
    private val notificationManager: NotificationManager? by inject<NotificationManager>()
    private val tokenRepository: TokenStorage by inject()
    private val sdkVersionHelper: BuildInfo by inject()
    private val pushNotificationsBus: PushNotificationsBus by inject()

    companion object {
        // Logs any exception that escapes the runBlocking block in onMessageReceived; the
        // companion makes one handler serve every instance.
        private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A missing or non-numeric pid becomes -1, e.g. "abc" gives -1L, and that value is still
        // passed on as the statistics id.
        val pid = remoteMessage.data["pid"]?.toLongOrNull() ?: -1L
        val title = remoteMessage.data["title"] ?: ""
        val body = remoteMessage.data["body"] ?: ""
        val image = remoteMessage.data["icon"] ?: ""
        runBlocking(exceptionHandler) {
            // Type 1 shows a notification unless the statistics screen open right now has this
            // pid, in which case only an update event is posted. Types 2 and 3 go to the
            // subscription notification. Any other value, including a missing or non-numeric one,
            // uses the default notification.
            when (remoteMessage.data["type"]?.toIntOrNull()) {
                1 -> {
                    val id = pushNotificationsBus.openedStatisticsId()
                    if (id == null || id != pid) {
                        buildNotification(pid, body, image)
                    } else {
                        pushNotificationsBus.statisticsUpdates().postValue(Unit)
                    }
                }
                2, 3 -> buildSubscriptionNotification(title, body)
                else -> buildDefaultNotification(pid, title, body)
            }
        }
    }

    /**
     * runBlocking holds the calling thread until saveToken finishes; a failure is only logged, so
     * the token is not retried here.
     */
    override fun onNewToken(token: String) {
        runBlocking {
            try {
                tokenRepository.saveToken(token)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Posts on the fixed "subscription" channel but links to the statistics destination for the
     * given pid.
     */
    @SuppressLint("NewApi")
    private suspend fun buildDefaultNotification(
        pid: Long,
        title: String,
        body: String
    ) {
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val args = Bundle().apply {
            putLong("id", pid)
            putParcelable("destination", NullableInt(R.id.statistics))
            putBoolean("isFromPush", true)
        }
        val notificationBuilder =
            buildBaseNotification(args, "subscription", title, body, soundUri)
        if (sdkVersionHelper.sdkVersion >= Build.VERSION_CODES.O) {
            notificationChannelRepository.getOrCreateChannel(
                "subscription",
                getString(R.string.app_name)
            )
        }
        val notification = notificationBuilder.build()
        showNotification(pid, notification)
    }

    @SuppressLint("NewApi")
    private suspend fun buildNotification(pid: Long, body: String, iconUrl: String) {
        val profile = trackingProfileRepository.getProfile(pid)
        var channelId = ""
        // Notification channels exist only from Android O on
        if (sdkVersionHelper.sdkVersion >= Build.VERSION_CODES.O) {
            // Below O channelId stays "". Otherwise the profile's stored channel id is used if
            // non-empty, else a channel is created from the profile id and name. With no profile,
            // profile?.id.toString() yields the string "null".
            channelId = profile?.notificationChannelId?.ifEmpty { null }
                ?: notificationChannelRepository.getOrCreateChannel(profile?.id.toString(), profile?.name)
                ?: ""
        }
        val args = Bundle().apply {
            putLong("id", pid)
            putParcelable("destination", NullableInt(R.id.statistics))
            putBoolean("isFromPush", true)
        }
        // A ringtone URI stored on the profile overrides the system default notification sound.
        val soundUri = profile?.ringtone?.uri?.let { Uri.parse(it) }
        val sound = soundUri ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder =
            buildBaseNotification(args, channelId, body, null, sound)
        // Blocks until the icon loads or fails. A failure leaves the notification without a large
        // icon.
        attachIcon(iconUrl, notificationBuilder)
        val notification = notificationBuilder.build()
        showNotification(pid, notification)
    }

    @SuppressLint("NewApi")
    private suspend fun buildSubscriptionNotification(title: String, body: String) {
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val args = Bundle().apply {
            putParcelable("destination", NullableInt(R.id.subscription))
            putBoolean("isFromPush", true)
        }
        val notificationBuilder =
            buildBaseNotification(args, "subscription", title, body, soundUri)
        if (sdkVersionHelper.sdkVersion >= Build.VERSION_CODES.O) {
            notificationChannelRepository.getOrCreateChannel(
                "subscription",
                getString(R.string.app_name)
            )
        }

        // Fixed id 101, so each subscription notification replaces the previous one, and no record
        // is saved in NotificationStore.
        notificationManager?.notify(101, notificationBuilder.build())
    }

    private fun buildBaseNotification(
        args: Bundle,
        channel: String,
        title: String,
        body: String?,
        sound: Uri
    ): NotificationCompat.Builder {
        // The PendingIntent always opens R.id.auth; the real target travels in args under
        // "destination".
        val notificationPendingIntent = NavDeepLinkBuilder(this)
            .setGraph(R.xml.main)
            .setDestination(R.id.auth)
            .setArguments(args)
            .createPendingIntent()
        return NotificationCompat.Builder(this, channel)
            .setSmallIcon(R.drawable.push_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setSound(sound)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVibrate(longArrayOf(0, 250, 250, 250))
            .setLights(ContextCompat.getColor(this, R.color.daisyBush), 1000, 1000)
            .setContentIntent(notificationPendingIntent)
    }

    private fun attachIcon(iconUrl: String, notificationBuilder: NotificationCompat.Builder) {
        try {
            // submit().get() blocks the calling thread until Glide returns a 64 dp square,
            // circle-cropped bitmap. An empty or unreachable URL throws and is caught below.
            val bitmap = Glide.with(applicationContext)
                .asBitmap()
                .load(iconUrl)
                .apply(
                    com.bumptech.glide.request.RequestOptions.circleCropTransform()
                )
                .submit(
                    Dimensions.dpToPx(64f).toInt(),
                    Dimensions.dpToPx(64f).toInt()
                )
                .get()
            if (bitmap != null) {
                notificationBuilder.setLargeIcon(bitmap)
            }
        } catch (t: Throwable) {
            Timber.w("Failed to load image $iconUrl")
        }
    }

    private suspend fun showNotification(statisticsId: Long, notification: Notification) {
        // The id is uptime in milliseconds truncated to Int. Two notifications posted in different
        // milliseconds get different ids and do not replace each other.
        val id = SystemClock.uptimeMillis().toInt()
        // The id-to-pid mapping is stored before the notification is posted.
        notificationChannelRepository.saveNotification(id, statisticsId)
        notificationManager?.notify(id, notification)
    }

}
