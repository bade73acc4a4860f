/*
 * Checks that starting the app signs in against the local backend and lands on the profiles list.
 * It also checks that a failed sign-in keeps the auth screen with a retry dialog, and that
 * retrying works once a backend answers again on the same port.
 */
package io.leaf

import android.app.Dialog
import android.widget.Button
import com.sowa.track.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val host = AppTestHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun signsInAndOpensTheProfilesList() {
        val activity = host.startApp()
        // The profiles list, under its first prompt
        assertEquals(R.id.tracking_profiles, host.navController(activity).previousBackStackEntry?.destination?.id)
    }

    @Test
    fun offersRetryWhileTheBackendIsDown() {
        // Keeps the port so the replacement server listens on the same one.
        val port = host.backend.port()
        host.backend.stop()
        val activity = host.startApp()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(R.id.auth, host.navController(activity).currentDestination?.id)
        // A new server built from the data files, stopped in finally even when an assertion fails.
        val backend = BackendServer(Paths.get("stubs/server/data")).start(port)
        try {
            // button1 is the dialog's positive button, which retries the sign-in.
            dialog.findViewById<Button>(android.R.id.button1).performClick()
            host.run()
            assertEquals(R.id.tracking_profiles, host.navController(activity).previousBackStackEntry?.destination?.id)
        } finally {
            backend.stop()
        }
    }
}
