package io.leaf

import android.os.Build
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.sowa.track.R
import io.leaf.core.infrastructure.container.ContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startsOnTheAuthScreen() {
        assertEquals(35, Build.VERSION.SDK_INT)
        val activity = Robolectric.buildActivity(ContainerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.flow_host) as NavHostFragment
        assertEquals(R.id.auth, host.navController.currentDestination?.id)
    }
}
