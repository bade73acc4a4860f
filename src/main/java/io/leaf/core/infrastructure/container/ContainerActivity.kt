/*
 * Hosts the app's navigation graph and provides a loading overlay. onCreate sets the graph, whose
 * id is injected by Koin, and passes it the destination to open after auth; it then builds the
 * spinner animator that showLoading and hideLoading rely on. showLoading blocks window touches,
 * dims the content and spins the loading image, and hideLoading reverses each of these steps.
 * Saved state is restored only across configuration changes, using a flag written in
 * onSaveInstanceState.
 */
package io.leaf.core.infrastructure.container

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import io.leaf.core.R
import live.cupcake.android.utils.NullableInt
import live.cupcake.android.utils.view.gone
import live.cupcake.android.utils.view.show
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

class ContainerActivity : AppCompatActivity(R.layout.activity_container), live.cupcake.android.structure.LoadingView {

    private val afterAuthDestinationId: Int by inject(named("after_auth_destination_id"))

    private val appGraphId: Int by inject(named("app_graph_id"))

    private lateinit var loadingAnimator: ObjectAnimator

    private fun fadeContent(alpha: Float) {
        // A new alpha animation on the same view replaces any running one, so quick show and hide
        // calls end at the last alpha requested.
        findViewById<View>(R.id.container).animate().alpha(alpha)
            .setDuration(250L)
            .setInterpolator(DecelerateInterpolator())
    }

    /**
     * Must run before showLoading or hideLoading, because loadingAnimator is lateinit and would
     * throw if read earlier.
     */
    private fun setupLoadingAnimator() {
        loadingAnimator = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.loading),
            View.ROTATION,
            0f,
            360f
        )
        // One full turn per 1000 ms at constant speed, repeated until cancelled.
        loadingAnimator.duration = 1_000L
        loadingAnimator.repeatCount = ObjectAnimator.INFINITE
        loadingAnimator.interpolator = LinearInterpolator()
    }

    override fun hideLoading() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        fadeContent(1f)
        findViewById<ImageView>(R.id.loading).gone()
        loadingAnimator.cancel()
    }

    override fun showLoading() {
        // Blocks touches while loading is shown
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        fadeContent(0.5f)
        findViewById<ImageView>(R.id.loading).show()
        loadingAnimator.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state is only restored across configuration changes
        super.onCreate(savedInstanceState?.takeIf {
            // After a process restart the flag is false, so null is passed to super and the
            // navigation stack starts fresh instead of being restored.
            it.getBoolean(configChangeExtraKey)
        })
        val args = androidx.core.os.bundleOf("destination" to NullableInt(afterAuthDestinationId))
        (supportFragmentManager.findFragmentById(R.id.flow_host) as NavHostFragment).navController
            .setGraph(appGraphId, args)
        setupLoadingAnimator()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The flag is true only when the activity is being recreated for a configuration change.
        outState.putBoolean(configChangeExtraKey, isChangingConfigurations)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private var configChangeExtraKey = "was_config_change_extra"
    }
}
