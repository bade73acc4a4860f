/*
 * Turns errors in data-binding fragments into an alert screen. onError maps a throwable to an
 * AlertConfig, and showAlert navigates to the alert destination with that config. showAlert also
 * subscribes to the shared ExceptionViewModel, whose actions then dismiss, open a URL or navigate
 * elsewhere. The alert destination and the minimum loading time come from Koin.
 */
package io.leaf.core.errors.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import io.leaf.core.R
import io.leaf.core.di.interactor.api.ErrorAlertProvider
import io.leaf.core.exception.domain.model.AlertConfig
import io.leaf.core.exception.domain.model.Dismiss
import io.leaf.core.exception.domain.model.ExceptionAction
import io.leaf.core.exception.domain.model.NavigateTo
import io.leaf.core.exception.domain.model.OpenUrl
import io.leaf.core.infrastructure.exception.ExceptionViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.cupcake.android.structure.BindingFragment
import live.cupcake.android.structure.LoadingView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.qualifier.named
import timber.log.Timber

abstract class BaseFragment<V : ViewDataBinding> : BindingFragment<V>() {

    private val alertMapper: ErrorAlertProvider by inject()

    /**
     * The Koin sharedViewModel delegate takes this from the host activity, so the alert screen and
     * this fragment can use one instance for actions.
     */
    private val exceptionViewModel: ExceptionViewModel by sharedViewModel<ExceptionViewModel>()

    private val minLoadingDuration by inject<Int>(named("min_loading_duration"))

    /**
     * The navigation id of the alert destination, injected by name and used in showAlert.
     */
    private val exceptionNavId by inject<Int>(named("exception_nav_id"))

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // With no installed app for the URL nothing opens.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }

    private fun handleAction(action: ExceptionAction) {
        when (action) {
            is Dismiss -> {
                // Pops the top destination off the back stack.
                findNavController().popBackStack()
            }
            is OpenUrl -> {
                openUrl(action.url)
            }
            is NavigateTo -> {
                // Fade animations for entering, exiting and popping back to the target
                // destination.
                val anim = NavOptions.Builder().setEnterAnim(R.anim.fade_in)
                    .setExitAnim(R.anim.fade_out)
                    .setPopEnterAnim(R.anim.pop_fade_in)
                    .setPopExitAnim(R.anim.pop_fade_out)
                    .build()
                // The target receives no arguments, only the animation options.
                findNavController().navigate(action.id, null, anim)
            }
        }
    }

    /**
     * The value comes from the Koin int qualified as "min_loading_duration".
     */
    override fun minLoadingTime(): Int = minLoadingDuration

    // Maps the error to an alert in the background, then shows the alert screen on the main dispatcher.
    override fun onError(context: CoroutineContext, throwable: Throwable) {
        scope.launch(dispatchers.background) {
            val config = alertMapper.mapErrorToAlert(throwable)
            withContext(dispatchers.main) {
                (activity as? LoadingView)?.hideLoading()
                showAlert(config)
            }
        }
    }

    fun showAlert(config: AlertConfig) {
        // Tied to this fragment's lifecycle, so the observer is removed when it is
        // destroyed; the one from an earlier alert is replaced, not added to.
        exceptionViewModel.actions.removeObservers(this@BaseFragment)
        exceptionViewModel.actions.observe(this@BaseFragment, Observer { handleAction(it) })
        // The config is stored in the arguments under the key "config". bundleOf throws for types
        // a Bundle cannot hold, so AlertConfig must be a storable type such as Parcelable or
        // Serializable.
        findNavController().navigate(
            exceptionNavId,
            bundleOf(
                "config" to config
            )
        )
    }
}
