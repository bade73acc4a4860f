package io.leaf

import android.app.Dialog
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.provider.FirebaseInitProvider
import com.sowa.track.R
import io.leaf.core.infrastructure.container.ContainerActivity
import org.junit.Assert.assertTrue
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.BackendServer
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths
import java.time.Duration

/**
 * Plays the device's part for a test: the backend stand-in on a free port, the device id, Firebase
 * started by its provider, and the app's backend address pointed at the stand-in.
 */
class AppTestHost {
    val backend: BackendServer = BackendServer(Paths.get("stubs/server/data")).start(0)
    val app = RuntimeEnvironment.getApplication()

    init {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "android-id-1")
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.sowa.track.firebaseinitprovider")
        loadKoinModules(module {
            single {
                Retrofit.Builder().baseUrl("http://127.0.0.1:${backend.port()}/").client(get())
                    .addConverterFactory(GsonConverterFactory.create(get())).build()
            }
        })
    }

    fun startApp(): ContainerActivity = Robolectric.buildActivity(ContainerActivity::class.java).setup().get().also { run() }

    /** Lets the main looper and the app's background work run for [millis] ms. */
    fun run(millis: Long = 3000) {
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    fun click(view: View) {
        view.performClick()
        run()
    }

    /** The dialog shown last; it must be on screen. */
    fun shownDialog(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    fun navController(activity: FragmentActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.flow_host) as NavHostFragment).navController

    /** A tester's request to the stand-in, e.g. test/online. */
    fun tester(act: String, vararg params: Pair<String, Any>) {
        val connection = URL("http://127.0.0.1:${backend.port()}/$act").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { out -> out.write(params.joinToString("&") { "${it.first}=${it.second}" }.toByteArray()) }
        connection.inputStream.use { it.readBytes() }
    }

    /** The tester's own call that gives every signed-in user a paid licence for a day: adding profiles needs it. */
    fun payLicence() = tester("test/licence", "expires" to System.currentTimeMillis() / 1000 + 86400, "profiles" to 5)

    fun stop() {
        backend.stop()
        stopKoin()
    }
}
