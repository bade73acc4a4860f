/*
 * Feeds Firebase messages and new tokens into the app's MessagingService, built by Robolectric,
 * then checks the notifications posted to the shadow NotificationManager and where tapping them
 * leads. An online push for a tracked profile posts a notification while its statistics are not
 * open. Once they are open, the same push posts nothing and the screen refreshes. Subscription
 * pushes and token refreshes are checked in a separate test.
 */
package io.leaf

import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import com.sowa.track.R
import io.leaf.core.infrastructure.container.ContainerActivity
import io.leaf.pushNotification.gateway.service.MessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val host = AppTestHost()
    /**
     * A getter, so each use takes the shadow of the current system notification manager.
     */
    private val notifications get() = shadowOf(host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @After
    fun tearDown() = host.stop()

    /**
     * Builds a new service instance for each message and hands it the pairs as the RemoteMessage
     * data bundle.
     */
    private fun push(vararg data: Pair<String, String>) {
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(RemoteMessage(bundleOf(*data)))
        host.run(500)
    }

    @Test
    fun onlinePushOpensTheStatisticsOrRefreshesThemWhenOpen() {
        val list = host.startApp()
        host.shownDialog().findViewById<TextView>(R.id.ok).performClick()
        host.run()
        host.payLicence()
        list.findViewById<android.view.View>(R.id.add_button).performClick()
        host.run()
        list.findViewById<EditText>(R.id.input).setText("+15550001")
        list.findViewById<TextView>(R.id.submit).performClick()
        host.run()

        // The body text becomes the notification's title, and the notification is posted on
        // channel 1.
        push("type" to "1", "pid" to "1", "body" to "+15550001 is online", "icon" to "")
        val notification = notifications.allNotifications.single()
        assertEquals("1", notification.channelId)
        assertEquals("+15550001 is online", shadowOf(notification).contentTitle)

        // Replays a tap by starting ContainerActivity with the intent saved in the notification's
        // PendingIntent. The app must then open statistics and clear the notification.
        val tap = shadowOf(notification.contentIntent).savedIntent
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, tap).setup().get()
        host.run()
        val navController = host.navController(activity)
        assertEquals(R.id.statistics, navController.currentDestination?.id)
        assertTrue(notifications.allNotifications.isEmpty())

        // Sets the profile as online with begin one minute before now and end 0. With statistics
        // now open, the second push posts nothing and the screen shows online.
        host.tester("test/online", "pid" to 1, "begin" to System.currentTimeMillis() / 1000 - 60, "end" to 0)
        push("type" to "1", "pid" to "1", "body" to "+15550001 is online", "icon" to "")
        assertTrue(notifications.allNotifications.isEmpty())
        assertEquals("online", activity.findViewById<TextView>(R.id.last_online).text)

        activity.onBackPressedDispatcher.onBackPressed()
        host.run()
        // The profiles list, under its prompts
        assertEquals(R.id.tracking_profiles, navController.previousBackStackEntry?.destination?.id)
    }

    /**
     * A type 2 push is posted under id 101 with its own title. onNewToken sends the token to the
     * backend, which then reports it for token(1).
     */
    @Test
    fun subscriptionPushesAndNewTokens() {
        host.startApp()
        push("type" to "2", "title" to "Subscription", "body" to "Your subscription ends soon")
        assertEquals("Subscription", shadowOf(notifications.getNotification(101)).contentTitle)

        Robolectric.buildService(MessagingService::class.java).create().get().onNewToken("token-1")
        assertEquals("token-1", host.backend.token(1))
    }
}
