/*
 * Shows the user's subscription state and lets them restore a purchase with their Google account
 * or move on to a separate payments app to buy. In onCreate the subscription is loaded into a
 * LiveData, and SubscriptionObserver fills the views from it once the view exists. A restore
 * suspends in getGoogleSignInAccount until a stored continuation is resumed, either right away
 * with the last account or later from onActivityResult. restorePurchases then signs in through
 * AuthService, refreshes the status views and shows a result alert. Uncaught restore failures go
 * through CoroutineErrorHandler to handleSubscriptionException, which signs out and shows an alert
 * built from the throwable.
 */
package io.leaf.subscription.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sowa.track.R
import io.leaf.auth.gateway.AuthService
import io.leaf.binding.SubscriptionBaseBinding
import io.leaf.binding.SwitchesBaseBinding
import io.leaf.core.exception.domain.model.AlertConfig
import io.leaf.core.infrastructure.container.ContainerActivity
import io.leaf.core.errors.ui.BaseFragment
import io.leaf.core.account.model.Subscription
import io.leaf.core.subscription.domain.model.Payment
import io.leaf.core.account.model.SubscriptionStatus
import io.leaf.core.subscription.domain.exception.AuthCanceledException
import io.leaf.core.subscription.domain.exception.NoInternetException
import io.leaf.core.subscription.domain.exception.SubscriptionAuthException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.NetworkChecker
import live.cupcake.android.utils.view.hide
import live.cupcake.android.utils.view.show
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * UI class for showing subscription options/make purchases.
 */
class SubscriptionViewModel : BaseFragment<SubscriptionBaseBinding>(), SubscriptionCallbacks {
    override val layoutId: Int = R.layout.subscription
    /**
     * Backs nearly every step: loading the subscription, signing in, computing expiry status,
     * deciding on the prompt, building error alerts and holding the dev exception flag.
     */
    private val billingRepository: AuthService by inject()
    private val googleSignInClient by inject<GoogleSignInClient>()
    private val buildInfo by inject<BuildInfo>()
    private val networkChecker by inject<NetworkChecker>()
    private val args by navArgs<BackStartFragmentArgs>()
    /**
     * Passed to delay, so it is in milliseconds, and it is looked up by its qualifier name.
     */
    private val delayBeforePrompt by inject<Long>(named("DELAY_BEFORE_PROMPT"))
    private val remoteConfig by inject<FirebaseRemoteConfig>()
    /**
     * Stays empty until the load started in onCreate finishes, so showSubscriptionInfo does
     * nothing before then.
     */
    private val subscriptionLiveData: MutableLiveData<Subscription> = MutableLiveData()
    private var subscriptionProfile: Payment? = null
    /**
     * Holds the restore coroutine that is waiting while the sign-in screen is open. A continuation
     * can be resumed only once, and a second resume throws IllegalStateException.
     */
    private var signInContinuation: Continuation<GoogleSignInAccount>? = null
    /**
     * A dev flag set from the dev menu. When it is true, the next getGoogleSignInAccount call
     * fails with SubscriptionAuthException and clears the flag, so it forces only one failure.
     */
    private var googleAuthRequested: Boolean = false
    /**
     * Only the restore coroutine in onRestoreClicked gets this handler, so its uncaught failures
     * reach handleSubscriptionException.
     */
    private val exceptionHandler =
        CoroutineErrorHandler(this@SubscriptionViewModel)

    /**
     * Signs out of Google first, so the next restore asks for an account again. The throwable is
     * turned into an AlertConfig by a suspending repository call, which is why this launches a
     * coroutine.
     */
    private fun handleSubscriptionException(throwable: Throwable) {
        googleSignInClient.signOut()
        viewScope.launch {
            val config: AlertConfig = billingRepository.toAlertConfig(throwable)
            // Hiding the loading overlay and showing the dialog are view work, so they run on the
            // main dispatcher.
            withContext(dispatchers.main) {
                activity?.let {
                    (it as? ContainerActivity)?.hideLoading()
                }
                with(AlertDialog.Builder(requireContext())) {
                    setTitle(config.title)
                    setMessage(config.message)
                    setPositiveButton(R.string.ok, AlertDismissListener())
                    create().show()
                }
            }
        }
    }

    /**
     * Only request 101 is handled here. RESULT_OK reads the account asynchronously, and any other
     * result code fails the waiting restore with AuthCanceledException. The loading overlay shown
     * in requestGoogleSignIn is hidden on every call, for any request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 101 is the request code of the Google sign-in screen
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK)
                handleSignInResult(data)
            else
                signInContinuation?.resumeWithException(AuthCanceledException(requireContext()))
        }
        viewScope.launch(dispatchers.main) {
            (activity as? ContainerActivity)?.hideLoading()
        }
    }

    /**
     * A successful task resumes the restore with its account. An ApiException with
     * SIGN_IN_CANCELLED becomes AuthCanceledException, and any other failure, including a
     * successful task with a null account, becomes SubscriptionAuthException.
     */
    private fun handleSignInResult(data: Intent?) {
        GoogleSignIn.getSignedInAccountFromIntent(data)
            .addOnCompleteListener {
                // The result is read only on success, because getResult throws on a failed task.
                val account = if (it.isSuccessful) it.result else null
                if (it.isSuccessful && account != null) {
                    signInContinuation?.resume(account)
                } else {
                    val exception = it.exception
                    val signInCancelled = exception is com.google.android.gms.common.api.ApiException
                            && exception.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED
                    signInContinuation?.resumeWithException(
                        if (signInCancelled) AuthCanceledException(requireContext())
                        else SubscriptionAuthException(requireContext())
                    )
                }
                // Resumed once: the failure listener then has nothing left to resume.
                signInContinuation = null
            }
            .addOnFailureListener { signInContinuation?.resumeWithException(it) }
    }

    /**
     * The load runs in the fragment's lifecycleScope, so it can start before the view exists. It
     * waits 250 ms, then fetches inside withLoading, and it sets the LiveData on the main thread
     * that lifecycleScope uses.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            delay(250L)
            val info = withLoading {
                billingRepository.getSubscription()
            }
            subscriptionLiveData.value = info
        }
        // For device back button tapped
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (args.isFirstTimeOnApp) showAlert(AlertFactory.alertForBack())
            else findNavController().popBackStack()
        }
    }

    override fun onRestoreClicked() {
        // If getting the account throws, restorePurchases never runs and the failure goes to
        // exceptionHandler.
        viewScope.launch(exceptionHandler) {
            val googleSignInAccount = getGoogleSignInAccount()
            restorePurchases(googleSignInAccount)
        }
    }

    /**
     * Opens the payments app if the repository accepts its launch intent,
     * otherwise goes to its Play Store page.
     * The payments app id comes from FirebaseRemoteConfig.
     */
    override fun onBuyClicked() {
        val paymentsAppId = remoteConfig.getString("payments_app_id")
        viewScope.launch {
            val intentToPaymentsApp =
                context?.packageManager?.getLaunchIntentForPackage(
                    paymentsAppId
                )
            // When the app isn't installed, the launch intent is null. That case and the case
            // where the repository rejects the intent both fall back to the store listing.
            if (intentToPaymentsApp != null && billingRepository.canHandleIntent(intentToPaymentsApp)) {
                startActivity(intentToPaymentsApp)
            } else {
                openStoreListing(paymentsAppId)
            }
        }

    }

    /**
     * @param paymentsAppId package name of the payments app.
     */
    private fun openStoreListing(paymentsAppId: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$paymentsAppId")
        // Setting the package restricts this VIEW intent to the Play Store app instead of letting
        // any handler of the link open it.
        intent.setPackage("com.android.vending")
        startActivity(intent)
    }

    private fun showDevButtonIfEnabled() {
        // When debug is off, the button keeps the visibility given in the layout.
        if (buildInfo.isDebugEnabled()) viewBinding.actionButton.show()
    }

    /**
     * Dev dialog: the first switch makes the next Google sign-in fail,
     * the second one is stored with [AuthService.setDebugExceptionEnabled].
     */
    override fun showDevMenu() {
        val switchesDialogView = DataBindingUtil.inflate<SwitchesBaseBinding>(
            LayoutInflater.from(context), R.layout.subscription_dev, null, false
        )
        // Both switches start from the current state. Changes are applied only on OK, and cancel
        // leaves both as they were.
        switchesDialogView.googleAuthSwitch.isChecked = googleAuthRequested
        switchesDialogView.restoreSwitch.isChecked = billingRepository.isDebugExceptionEnabled()
        with(AlertDialog.Builder(requireActivity())) {
            setView(switchesDialogView.root)
            setPositiveButton(R.string.ok) { _, _ ->
                this@SubscriptionViewModel.googleAuthRequested =
                    switchesDialogView.googleAuthSwitch.isChecked
                billingRepository.setDebugExceptionEnabled(
                    switchesDialogView.restoreSwitch.isChecked
                )
            }
            setNegativeButton(getString(android.R.string.cancel), SignInDismissListener())
            create().show()
        }
    }

    /**
     * Returns the last signed in account, or asks for a Google sign-in when there is none or it has expired.
     */
    private suspend fun getGoogleSignInAccount(): GoogleSignInAccount =
        suspendCoroutine {
            if (googleAuthRequested) {
                googleAuthRequested = false
                it.resumeWithException(SubscriptionAuthException(requireContext()))
            } else {
                val account = GoogleSignIn.getLastSignedInAccount(requireContext())
                // A null or expired account needs interactive sign-in. The continuation stays
                // pending until onActivityResult or handleSignInResult resumes it, and
                // requestGoogleSignIn is suspending, so it is launched separately.
                if (account == null || account.isExpired) {
                    viewScope.launch {
                        requestGoogleSignIn(it)
                    }
                } else {
                    it.resume(account)
                }
            }
        }

    /**
     * Starts the Google sign-in screen; its result resumes [continuation] in [onActivityResult].
     */
    private suspend fun requestGoogleSignIn(continuation: Continuation<GoogleSignInAccount>) {
        // When offline, the restore fails right away with NoInternetException and the sign-in
        // screen is not opened.
        if (networkChecker.isConnected()) {
            signInContinuation = continuation
            // The code 101 must match the check in onActivityResult, or the restore never resumes.
            startActivityForResult(googleSignInClient.signInIntent, 101)
            viewScope.launch(dispatchers.main) {
                (activity as? ContainerActivity)?.showLoading()
            }
        } else {
            continuation.resumeWithException(NoInternetException(requireContext()))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The prompt check, the observer registration and the dev button each depend only on the
        // view being created.
        showSubscriptionPrompt()
        setupSubscriptions()
        showDevButtonIfEnabled()
    }

    private fun showSubscriptionPrompt() {
        viewScope.launch {
            if (billingRepository.shouldShowSubscriptionPrompt()) {
                // Even with a positive answer, the prompt appears only after delayBeforePrompt
                // milliseconds.
                delay(delayBeforePrompt)
                val title = getString(R.string.subscription_prompt_title)
                val message = getString(R.string.subscription_prompt_message)
                showAlert(
                    AlertFactory.create(title, message)
                )
            }
        }
    }

    /**
     * For each subscription it gets, it stores the offer profile, works out the expiry status in
     * viewScope and refreshes the views, and saves the expiry time. The restore button is shown
     * only when canRestore is true, while the secondary button is always shown.
     */
    private class SubscriptionObserver(
        private val model: SubscriptionViewModel
    ) : Observer<Subscription> {
        override fun onChanged(subscription: Subscription) {
            model.subscriptionProfile = subscription.offer.profile

            model.viewScope.launch {
                val status = model.billingRepository.getExpiryInfo(subscription.account.expiresAt)
                model.updateSubscriptionStatus(status, subscription.account.profilesCount)
            }
            // This uses lifecycleScope rather than viewScope, so the save is tied to the fragment,
            // not to its view.
            model.lifecycleScope.launch {
                model.billingRepository.setExpirationDate(subscription.account.expiresAt)
            }
            if (subscription.canRestore) {
                model.viewBinding.primaryButton.show()
            }
            model.viewBinding.secondaryButton.show()
        }

    }

    /**
     * Observes the subscription and updates the views.
     */
    private fun setupSubscriptions() {
        // Tied to viewLifecycleOwner, so the observer is removed with the view. A recreated view
        // observes again and gets the current value.
        subscriptionLiveData.observe(viewLifecycleOwner, SubscriptionObserver(this))
    }

    override fun goBack() {
        // Goes through the activity's back dispatcher, so the callback registered in onCreate
        // decides what happens.
        activity?.onBackPressed()
    }

    override fun showSubscriptionInfo() {
        // Does nothing while the subscription hasn't loaded.
        subscriptionLiveData.value?.let {
            showAlert(
                AlertFactory.create(
                    it.offer.description.title,
                    it.offer.description.message
                )
            )
        }
    }

    /**
     * Signs in with the Google account, then shows the restored subscription.
     */
    suspend fun restorePurchases(googleSignInAccount: GoogleSignInAccount) {
        // If any of these steps throws, the exception skips the signOut below, and
        // handleSubscriptionException signs out instead.
        withLoading {
            val account = billingRepository.signIn(googleSignInAccount)
            val subscriptionStatus =
                billingRepository.getExpiryInfo(account.expiresAt)
            updateSubscriptionStatus(subscriptionStatus, account.profilesCount)
            showSubscriptionAlert(subscriptionStatus.expirationDate, account.expiresAt)
        }
        googleSignInClient.signOut()
    }

    /**
     * Helper function doing actual UI updates on subscription status update.
     */
    private suspend fun updateSubscriptionStatus(status: SubscriptionStatus, profilesAmount: Int) {
        // Called from background coroutines, so it switches to main before touching views. For
        // example, an activated status with 3 profiles shows the profile count and the expiry
        // date, while a status that was never activated hides the count and shows the absence
        // text.
        withContext(dispatchers.main) {
            viewBinding.apply {
                validityText.setTextColor(status.color)
                if (status.wasActivated) {
                    this.profilesAmountText.show()
                    this.profilesAmountText.text =
                        getString(R.string.subscription_profiles, profilesAmount)
                    this.profilesAmountText.setTextColor(status.color)
                    validityText.text =
                        getString(R.string.subscription_until, status.expirationDate)
                } else {
                    this.profilesAmountText.hide()
                    validityText.text = getString(R.string.subscription_absence)
                }
            }
        }
    }

    private class CoroutineErrorHandler(
        private val model: SubscriptionViewModel
    ) : CoroutineExceptionHandler {
        /**
         * Must be the CoroutineExceptionHandler key so that coroutine context lookup finds this
         * element as the handler.
         */
        override val key: CoroutineContext.Key<*> = CoroutineExceptionHandler

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.handleSubscriptionException(exception)
        }

    }

    /**
     * Used for the error alert in handleSubscriptionException. Like the two listeners below it, it
     * only dismisses its dialog.
     */
    private class AlertDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    /**
     * Used for the dev menu's cancel button.
     */
    private class SignInDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }

    }

    /**
     * Used for the alert shown after a restore.
     */
    private class SubscriptionAlertDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }

    }

    /**
     * An expiresAt of 0 selects the purchase error title with no message. Any other value shows
     * the restored title, with expirationDate in the message. The strings are read before the
     * switch to main.
     */
    private suspend fun showSubscriptionAlert(expirationDate: String, expiresAt: Long) {
        val alertTitle: String
        val alertMessage: String?
        if (expiresAt == 0L) {
            alertTitle = getString(R.string.subscription_purchase_error)
            alertMessage = null
        } else {
            alertTitle = getString(R.string.subscription_restored_title)
            alertMessage = getString(R.string.subscription_restored_message, expirationDate)
        }
        withContext(dispatchers.main) {
            with(AlertDialog.Builder(requireContext())) {
                setTitle(alertTitle)
                setMessage(alertMessage)
                // This is the ok button
                setPositiveButton(
                    R.string.ok,
                    SubscriptionAlertDismissListener()
                )
                create().show()
            }
        }
    }
}
