/*
 * Walks the settings screen and the screens it opens; each test reaches settings by closing the
 * first prompt and pressing the list's back button. Buttons are found by their text among shown
 * touchable views, dialog texts through the latest shown dialog, and copied text through the
 * clipboard. Started activities are read from the Robolectric shadow instead of being launched.
 * The tests cover about and support, the licence screen, the unpaid subscription screen with buy
 * and restore, and back from a subscription screen opened by a push.
 */
package io.leaf

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.sowa.track.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class SettingsTest {
    private val host = AppTestHost()

    @After
    fun tearDown() = host.stop()

    private fun dialogText(id: Int) = host.shownDialog().findViewById<TextView>(id).text.toString()

    /**
     * Throws NoSuchElementException when no shown Button carries exactly that text.
     */
    private fun button(activity: FragmentActivity, text: String): View =
        activity.window.decorView.touchables.first { it is Button && it.text == text && it.isShown }

    private fun openSettings(): FragmentActivity {
        val activity = host.startApp()
        host.click(host.shownDialog().findViewById(R.id.ok))
        host.click(activity.findViewById(R.id.back_button))
        assertEquals(R.id.settings, host.navController(activity).currentDestination?.id)
        return activity
    }

    /**
     * Throws when the clipboard holds no clip, because of the non-null assertion.
     */
    private fun clipboard(activity: Activity) =
        (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    /**
     * About lists version, userId and subscription lines, and its negative button copies the whole
     * text. Support copies the user id and starts a mailto intent. No shown Developer settings
     * button may appear.
     */
    @Test
    fun aboutAndSupport() {
        val activity = openSettings()
        host.click(button(activity, "About"))
        val about = dialogText(android.R.id.message)
        assertTrue(about.contains("version: 1.3.4\n"))
        assertTrue(about.contains("userId: 1\n"))
        assertTrue(about.contains("subscription: No subscription\n"))
        host.click(host.shownDialog().findViewById(android.R.id.button2))
        assertEquals(about, clipboard(activity))

        host.click(button(activity, "Support"))
        assertEquals("UserId: 1", clipboard(activity))
        assertEquals("mailto:support@localhost", shadowOf(activity).nextStartedActivity.dataString)
        // With no app for the link the id is still copied, and nothing breaks.
        shadowOf(activity.application).checkActivities(true)
        host.click(button(activity, "Support"))
        assertEquals(R.id.settings, host.navController(activity).currentDestination?.id)
        assertTrue(activity.window.decorView.touchables.none { it is Button && it.text == "Developer settings" && it.isShown })
    }

    /**
     * Revoking the agreement and confirming with the positive button finishes the activity.
     */
    @Test
    fun showsAndRevokesTheLicence() {
        val activity = openSettings()
        host.click(button(activity, "Licence agreement"))
        assertTrue(activity.findViewById<TextView>(R.id.agreement).text.contains("By using the app you agree"))
        host.click(activity.findViewById(R.id.revoke))
        host.click(host.shownDialog().findViewById(android.R.id.button1))
        assertTrue(activity.isFinishing)
    }

    /**
     * With no subscription, the screen shows No subscription and buy starts a store page link.
     * Restore starts sign-in for a result. A result with no account extra gives Sign-in failed. A
     * result carrying a default GoogleSignInAccount under googleSignInAccount gets past sign-in
     * but finds no purchase.
     */
    @Test
    fun subscriptionIsUnpaidAndRestoreIsRefused() {
        val activity = openSettings()
        host.click(button(activity, "Subscription"))
        assertEquals("Subscription", dialogText(androidx.appcompat.R.id.alertTitle))
        host.click(host.shownDialog().findViewById(android.R.id.button2))
        assertEquals("No subscription", activity.findViewById<TextView>(R.id.subscription_validity).text)

        host.click(activity.findViewById(R.id.info))
        assertEquals("About the subscription", dialogText(androidx.appcompat.R.id.alertTitle))
        host.click(host.shownDialog().findViewById(android.R.id.button2))

        host.click(activity.findViewById(R.id.buy))
        val store = shadowOf(activity).nextStartedActivity
        assertEquals("https://play.google.com/store/apps/details?id=com.sowa.pay", store.dataString)

        host.click(activity.findViewById(R.id.restore))
        val failed = shadowOf(activity).nextStartedActivityForResult
        // Returns an empty Intent as the sign-in result.
        shadowOf(activity).receiveResult(failed.intent, Activity.RESULT_OK, Intent())
        host.run()
        assertEquals("Sign-in failed", dialogText(androidx.appcompat.R.id.alertTitle))
        host.click(host.shownDialog().findViewById(android.R.id.button2))

        host.click(activity.findViewById(R.id.restore))
        val signIn = shadowOf(activity).nextStartedActivityForResult
        val account = GoogleSignInAccount.createDefault()
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        host.run()
        assertEquals("No purchase found", dialogText(androidx.appcompat.R.id.alertTitle))
    }

    /**
     * With isFromPush set, back neither leaves the screen nor finishes the activity; it shows a
     * message asking the user to choose a subscription.
     */
    @Test
    fun backFromAPushOpenedSubscriptionAsks() {
        val activity = host.startApp()
        host.click(host.shownDialog().findViewById(R.id.ok))
        host.navController(activity).navigate(R.id.subscription, bundleOf("isFromPush" to true))
        host.run()
        host.click(host.shownDialog().findViewById(android.R.id.button2))
        activity.onBackPressedDispatcher.onBackPressed()
        host.run()
        assertEquals("Choose a subscription to start tracking profiles.", dialogText(android.R.id.message))
        assertFalse(activity.isFinishing)
    }
}
