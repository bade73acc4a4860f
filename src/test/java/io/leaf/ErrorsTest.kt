/*
 * Robolectric tests of how the app reports failures. They cover backend errors and notifications
 * shown as alerts and what their buttons do, the alert for a lost network and the crash screen's
 * support mail. They also call the response interceptor and the error-to-alert mapping directly.
 * Each test gets a new AppTestHost, and tearDown stops it.
 */
package io.leaf

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.sowa.track.R
import io.leaf.core.di.interactor.ExceptionInteractor
import io.leaf.core.di.support.ErrorMapper
import io.leaf.core.exception.domain.model.AlertType
import io.leaf.core.exception.domain.model.ApiException
import io.leaf.core.exception.domain.model.NavigateTo
import io.leaf.core.exception.domain.model.OpenUrl
import io.leaf.core.infrastructure.exception.ErrorActivity
import io.leaf.core.network.interceptor.ResponseErrorInterceptor
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.HttpException
import java.io.IOException
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ErrorsTest {
    private val host = AppTestHost()

    @After
    fun tearDown() = host.stop()

    /** The alert on screen, whatever prompt shows beside it. */
    private fun alert(): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle) != null }

    private fun alertTitle() = alert().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString()

    @Test
    fun subscriptionErrorLeadsToTheSubscription() {
        // Asks the test backend to answer act/profiles with error 1000 and this header and
        // message. It is set before startApp so the first load sees it.
        host.tester("test/fail", "act" to "act/profiles", "errorCode" to 1000, "errorHeader" to "Subscription needed", "errorMsg" to "Buy one")
        val activity = host.startApp()
        assertEquals("Subscription needed", alertTitle())
        alert().findViewById<TextView>(android.R.id.button1).performClick()
        host.run()
        val navController = host.navController(activity)
        // Any entry on the back stack counts, not only the top.
        assertTrue(navController.currentBackStack.value.any { it.destination.id == R.id.subscription })
        // The first Back closes the subscription prompt, the second leaves the screen.
        repeat(2) {
            activity.onBackPressedDispatcher.onBackPressed()
            host.run()
        }
        assertEquals(R.id.tracking_profiles, navController.currentDestination?.id)
    }

    @Test
    fun notificationOpensItsLinkAndNetworkErrorsGetTheirAlert() {
        // A notification of type 3 whose Read button carries the link, kept in an array so it can
        // be queued twice.
        val news = arrayOf("act" to "act/profiles", "kind" to "notification", "type" to 3, "header" to "News",
            "msg" to "Read it", "button" to "Read", "url" to "http://localhost/news", "button2" to "Close")
        host.tester("test/fail", *news)
        val activity = host.startApp()
        assertEquals("News", alertTitle())
        alert().findViewById<TextView>(android.R.id.button1).performClick()
        host.run()
        // The Read button started an activity whose data is the link.
        assertEquals("http://localhost/news", shadowOf(activity).nextStartedActivity.dataString)
        // With no app for the link, Read opens nothing and nothing breaks.
        shadowOf(host.app).checkActivities(true)
        host.tester("test/fail", *news)
        host.startApp()
        alert().findViewById<TextView>(android.R.id.button1).performClick()
        host.run()

        // With the backend down, the next request fails to connect, which maps to the alert for a
        // lost connection.
        host.backend.stop()
        // Leftover alerts are closed so that alert() finds only the new one.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        host.run()
        // Opens the add-profile form and submits a number, a request that hits the stopped
        // backend.
        activity.findViewById<android.view.View>(R.id.add_button).performClick()
        host.run()
        activity.findViewById<EditText>(R.id.input).setText("+15550001")
        activity.findViewById<android.view.View>(R.id.submit).performClick()
        host.run()
        assertEquals("No connection", alertTitle())
    }

    @Test
    fun crashScreenSendsTheSupportInfo() {
        host.startApp()
        val crash = Robolectric.buildActivity(ErrorActivity::class.java, ErrorActivity.createIntent(host.app, IllegalStateException("boom")))
            .setup().get()
        host.run()
        assertEquals("The app has stopped", alertTitle())
        alert().findViewById<TextView>(android.R.id.button1).performClick()
        host.run()
        // The positive button both fills the clipboard with the support info and sends the mail
        // intent.
        val clip = (crash.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        assertTrue(clip.contains("version: 1.3.4\n"))
        assertEquals("mailto:support@localhost", shadowOf(crash).nextStartedActivity.dataString)
        assertTrue(crash.isFinishing)

        // Again, with no activity to resolve the mail intent, the screen must still finish.
        shadowOf(host.app).checkActivities(true)
        val noMailApp = Robolectric.buildActivity(ErrorActivity::class.java, ErrorActivity.createIntent(host.app, IllegalStateException("boom")))
            .setup().get()
        host.run()
        alert().findViewById<TextView>(android.R.id.button1).performClick()
        host.run()
        assertTrue(noMailApp.isFinishing)
    }

    @Test
    fun interceptorTurnsErrorPayloadsIntoApiExceptions() {
        val gson = Gson()
        val interceptor = ResponseErrorInterceptor(gson, ErrorMapper(host.app, "mailto:support@localhost"))
        // Runs body through the interceptor as the reply to a fixed request.
        fun through(body: String): Response {
            val request = Request.Builder().url("http://127.0.0.1/act/x").build()
            // A dynamic proxy implements Interceptor.Chain with only request and proceed; every
            // other method returns null.
            val chain = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Interceptor.Chain::class.java)) { _, method, _ ->
                when (method.name) {
                    "request" -> request
                    "proceed" -> Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(body.toResponseBody("application/json".toMediaType())).build()
                    else -> null
                }
            } as Interceptor.Chain
            return interceptor.intercept(chain)
        }
        // A success reply and an empty body both keep code 200.
        assertEquals(200, through("""{"status":"ok"}""").code)
        assertEquals(200, through("").code)
        // An error payload comes back with the serialized ApiException in the status message.
        val error = gson.fromJson(through("""{"status":"error","errorCode":1003}""").message, ApiException::class.java)
        assertEquals(1003, error.error!!.code)
        // The title is filled in as Error when the payload has none.
        assertEquals("Error", error.error!!.title)
        // A notification inside an ok reply maps act to type and url to link, and carries no
        // error.
        val notification = gson.fromJson(through("""{"status":"ok","notification":{"act":2,"url":"u"}}""").message, ApiException::class.java)
        assertNull(notification.error)
        assertEquals(2, notification.notification!!.type)
        assertEquals("u", notification.notification!!.link)
        // A body that is not JSON gets code 101.
        assertEquals(101, through("not json").code)
    }

    @Test
    fun mapsErrorsToAlertsByCodeAndType() = runBlocking {
        var subscriptionLost = 0
        // The lambda counts how often the subscription-lost callback runs.
        val interactor = ExceptionInteractor(Gson(), host.app, R.id.subscription, "mailto:support@localhost") { subscriptionLost++ }
        val gson = Gson()
        // Builds the shape the interceptor produces: an HttpException whose response has code 101
        // and the payload's JSON as its message.
        fun http(payload: ApiException) = HttpException(retrofit2.Response.error<Any>(
            "".toResponseBody(null), Response.Builder().request(Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_2).code(101).message(gson.toJson(payload)).build()
        ))
        fun error(code: Int) = ApiException(null, io.leaf.core.exception.domain.model.ErrorDetail(code, "T", "M"))

        // Code 1001 navigates to the subscription and runs the callback once.
        val navigate = interactor.mapErrorToAlert(http(error(1001)))
        assertEquals(R.id.subscription, (navigate.action as NavigateTo).id)
        assertEquals(1, subscriptionLost)
        // Code 1240 opens the support address, and an unmapped code such as 5 gets no action.
        assertEquals("mailto:support@localhost", (interactor.mapErrorToAlert(http(error(1240))).action as OpenUrl).url)
        assertNull(interactor.mapErrorToAlert(http(error(5))).action)
        // A type 1 notification keeps only its Close button and has no link action.
        val closeOnly = interactor.mapErrorToAlert(http(ApiException(
            io.leaf.core.exception.domain.model.AlertDialogConfig(1, "H", "B", "Close", "Read", "u"), null)))
        assertEquals(AlertType.NOTIFICATION, closeOnly.type)
        assertNull(closeOnly.action)
        assertEquals("Close", closeOnly.dismiss!!.title)
        // An IOException becomes the alert for a lost connection, and any other exception gets the
        // unknown type with an OpenUrl action.
        assertEquals("No connection", interactor.mapErrorToAlert(IOException()).title)
        val unknown = interactor.mapErrorToAlert(IllegalStateException())
        assertEquals(AlertType.UNKNOWN, unknown.type)
        assertTrue(unknown.action is OpenUrl)
        assertEquals(1, subscriptionLost)
    }
}
