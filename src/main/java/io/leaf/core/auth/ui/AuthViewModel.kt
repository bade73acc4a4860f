/*
 * A fragment that, on creation, clears the stored token, fetches a Firebase instance-ID token and
 * saves it, then navigates to the destination given in its arguments. The work runs in scope under
 * ErrorHandler, which passes failures to handleError; handleError shows a dialog, and the retry
 * button calls auth() again. authResult carries completion from the coroutine to the navigation
 * observer set in onStart.
 */
package io.leaf.core.auth.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId
import io.leaf.core.R
import io.leaf.core.storage.api.TokenStorage
import io.leaf.core.databinding.BaseAuthBinding
import io.leaf.core.errors.ui.BaseFragment
import java.io.IOException
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import live.cupcake.android.utils.NullableInt
import org.koin.android.ext.android.inject
import timber.log.Timber

class AuthViewModel : BaseFragment<BaseAuthBinding>() {
    private val authRepository: TokenStorage by inject()
    /**
     * Set to Unit only after the token steps finish; LiveData keeps that value, so an observer
     * added later still receives it.
     */
    private val authResult = MutableLiveData<Unit>()

    /**
     * Passing the CoroutineExceptionHandler key installs this element as the handler for
     * coroutines launched with it.
     */
    private val exceptionHandler = ErrorHandler(CoroutineExceptionHandler, this)

    override val layoutId = R.layout.base_auth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        auth()
    }

    private fun auth() {
        // Failures from clearToken reach exceptionHandler; registerPushToken catches its own
        // errors and only logs them.
        scope.launch(exceptionHandler) {
            authRepository.clearToken()
            registerPushToken()
            authResult.value = Unit
        }
    }

    override fun onStart() {
        super.onStart()
        // Observing in onStart and removing the observers in onStop avoids adding a second
        // observer when the fragment restarts.
        authResult.observe(viewLifecycleOwner) {
            val options = NavOptions.Builder()
                .setEnterAnim(R.anim.nav_default_enter_anim)
                .setExitAnim(R.anim.nav_default_exit_anim)
                .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                .setPopExitAnim(R.anim.nav_default_pop_exit_anim)

            // Pops this screen inclusively, so Back from the destination does not return here.
            findNavController().currentDestination?.id?.let { options.setPopUpTo(it, true) }
            val destination = arguments?.getParcelable<NullableInt?>("destination")?.value
            if (destination != null) {
                // The fragment's own arguments are forwarded to the destination.
                findNavController().navigate(destination, arguments, options.build())
            } else {
                // The "destination" argument must be set; without it the observer throws.
                throw  RuntimeException("Required \"value\" is missing")
            }

        }
    }

    override fun onStop() {
        super.onStop()
        authResult.removeObservers(viewLifecycleOwner)
    }

    private fun handleError(throwable: Throwable) {
        activity?.let {
            // SSLHandshakeException is a subclass of IOException, so it must be matched first or
            // the network-error branch would take it.
            when (throwable) {
                is SSLHandshakeException -> {
                    showDateSettingsDialog(it)
                }
                else -> {
                    val titleResource: Int
                    val message: String
                    if (throwable is IOException) {
                        titleResource = R.string.splash_network_error_title
                        message = getString(R.string.splash_network_error_message)
                    } else {
                        titleResource = R.string.splash_error_title
                        message = getString(R.string.splash_error_message)
                    }
                    showErrorDialog(it, titleResource, message)
                }
            }
        }
    }

    private fun showDateSettingsDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.splash_error_title)
        builder.setMessage(R.string.splash_date_error_message)
        // Not cancelable, so the dialog can be left only through its button.
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.splash_date_settings) { _, _ -> startActivity(Intent(Settings.ACTION_DATE_SETTINGS)) }
        builder.create().show()
    }

    private fun showErrorDialog(context: Context, title: Int, message: String) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.splash_retry) { _, _ ->
            auth()
        }
        builder.create().show()
    }

    internal suspend fun registerPushToken() {
        try {
            val instanceId = FirebaseInstanceId.getInstance().instanceId
            // Blocks until the Firebase task completes; a failure there ends up in the catch
            // below.
            val safeInstanceItem = Tasks.await(instanceId)
            val token = safeInstanceItem.token
            authRepository.saveToken(token)
        } catch (e: Throwable) {
            // The error is logged and swallowed, so a missing push token never triggers the error
            // dialog.
            Timber.e(e)
        }

    }

    class ErrorHandler(
        basekey: CoroutineContext.Key<*>,
        private val model: AuthViewModel
    ) : AbstractCoroutineContextElement(basekey), CoroutineExceptionHandler {
        /**
         * Calls to this can arrive on any thread, so the work is relaunched on
         * model.dispatchers.main before any dialog is shown.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.scope.launch(model.dispatchers.main) {
                model.handleError(exception)
            }
        }
    }
}
