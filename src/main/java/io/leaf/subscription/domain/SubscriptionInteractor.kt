/*
 * Turns a Google sign-in into a signed purchase-restore request and turns failures into alert
 * configurations. signIn first checks a one-shot debug flag; otherwise restorePurchase builds
 * session params, adds the ID token and a signature, and calls the gateway, and signIn then stores
 * the returned expiry. Any failure except cancellation becomes a PurchaseRestoreException, which
 * toAlertConfig maps to server-supplied or localized alert text. AccountBase members not
 * overridden here are delegated to subscriptionDomain, and a few are forwarded to it explicitly.
 */
package io.leaf.subscription.domain

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.gson.Gson
import com.sowa.track.R
import io.leaf.core.exception.domain.model.AlertConfig
import io.leaf.core.exception.domain.model.AlertType
import io.leaf.core.exception.domain.model.ApiException
import io.leaf.core.signing.api.RequestSigner
import io.leaf.core.session.repository.SessionRepository
import io.leaf.core.subscription.domain.contract.AccountBase
import io.leaf.core.account.model.SignInResult
import io.leaf.core.account.model.Subscription
import io.leaf.core.account.model.SubscriptionStatus
import io.leaf.core.subscription.domain.exception.PurchaseRestoreException
import io.leaf.core.subscription.domain.exception.SubscriptionException
import io.leaf.auth.gateway.AuthService
import io.leaf.auth.gateway.SignInParamsHandler
import live.cupcake.android.utils.preference.value.ValueProvider
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

class SubscriptionInteractor(
        private val subscriptionGateway: SignInParamsHandler,
        private val wasSubscriptionPromptShown: ValueProvider<Boolean>,
        private val sessionGateway: SessionRepository,
        private val securityDomain: RequestSigner,
        private val expirationDate: ValueProvider<Long>,
        private val gson: Gson,
        private val context: Context,
        private val subscriptionDomain: AccountBase
) : AccountBase by subscriptionDomain, AuthService {

    override suspend fun toAlertConfig(throwable: Throwable): AlertConfig =
            when (throwable) {
                is SubscriptionException -> {
                    AlertConfig(
                            type = AlertType.NETWA,
                            title = throwable.title,
                            message = throwable.message
                    )
                }
                is PurchaseRestoreException -> {
                    // A flag of true means the server supplied title and message; otherwise, as
                    // with the default from parseErrorBody, the localized connection-error strings
                    // are shown instead. Both branches use AlertType.NETWA.
                    if (throwable.isNetwaException) {
                        AlertConfig(
                                type = AlertType.NETWA,
                                title = throwable.title,
                                message = throwable.message
                        )
                    } else {
                        val title = context.getString(R.string.subscription_error_connection_title)
                        val message = context.getString(R.string.subscription_error_connection_message)
                        AlertConfig(
                                type = AlertType.NETWA,
                                title = title,
                                message = message
                        )
                    }
                }
                else -> {
                    // Only the two subscription exception types are mapped; anything else fails
                    // loudly instead of producing an alert.
                    throw RuntimeException("Unknown subscription error")
                }
            }

    override suspend fun signIn(account: GoogleSignInAccount): SignInResult{
        // A flag set from the debug console makes the next restore fail once
        if (isDebugExceptionEnabled()) {
            setDebugExceptionEnabled(false)
            throw PurchaseRestoreException(
                    "Debug exception",
                    "This exception was thrown using debug console",
                    isNetwaException = true
            )
        }
        // The expiry is stored only after a successful restore, so a thrown restore leaves the
        // previous expirationDate value in place.
        val subscriptionInfo = restorePurchase(account)
        expirationDate.set(subscriptionInfo.expiresAt)
        return subscriptionInfo
    }

    // Returns true only the first time; afterwards the prompt is marked as shown
    override suspend fun shouldShowSubscriptionPrompt(): Boolean {
        // The !! throws if the provider has no value yet. Example: the first call reads false,
        // stores true and returns true; every later call reads true and returns false.
        val wasShownBefore = wasSubscriptionPromptShown.get()!!
        wasSubscriptionPromptShown.set(true)
        return !wasShownBefore
    }

    /**
     * Forwarded explicitly, so these calls reach subscriptionDomain directly and not through this
     * class's expirationDate provider.
     */
    override suspend fun setExpirationDate(l: Long) {
        subscriptionDomain.setExpirationDate(l)
    }

    override suspend fun getExpiryInfo(expirationDate: Long): SubscriptionStatus {
        return subscriptionDomain.getExpiryInfo(expirationDate)
    }

    override suspend fun getSubscription(): Subscription {
        return subscriptionDomain.getSubscription()
    }

    /**
     * Backs setDebugExceptionEnabled/isDebugExceptionEnabled. It is held in memory only, so it resets with this
     * instance.
     */
    private var debugExceptionEnabled = false

    override fun setDebugExceptionEnabled(enable: Boolean) {
        debugExceptionEnabled = enable
    }

    override fun isDebugExceptionEnabled() = debugExceptionEnabled

    // True when some activity can handle the given intent
    override suspend fun canHandleIntent(data: Intent?): Boolean {
        if (data == null) return false
        // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category, the
        // ones an implicit start would reach.
        val intentActivities = context.packageManager.queryIntentActivities(data, PackageManager.MATCH_DEFAULT_ONLY)
        return intentActivities.isNotEmpty()
    }

    private suspend fun restorePurchase(account: GoogleSignInAccount): SignInResult {
        // The params map is filled in place: jwt is added before signRequest is called, so the
        // signer receives the map with the token, and hash is added last from that result.
        val params = sessionGateway.getParams()
        val jwt = account.idToken
        params["jwt"] = jwt ?: ""
        val sign = securityDomain.signRequest(params)
        params["hash"] = sign
        return try {
            subscriptionGateway.restorePurchase(params)
        } catch (cancel: CancellationException) {
            throw cancel
        } catch (error: Throwable) {
            // Every other failure surfaces as PurchaseRestoreException.
            throw parseErrorBody(error)
        }
    }

    private fun parseErrorBody(error: Throwable): Exception {
        // Empty title and message with the flag false, so toAlertConfig falls back to the
        // localized connection text.
        val defaultException = PurchaseRestoreException("", "", false)
        if (error is HttpException) {
            return try {
                // Non-HTTP errors skip parsing and return the default. For HTTP errors, the text
                // from error.message() is parsed as ApiException JSON; a missing error field or
                // any parse failure also yields the default.
                val apiException = gson.fromJson(error.message(), ApiException::class.java)
                apiException.error?.let { error ->
                    PurchaseRestoreException(error.title ?: "", error.message ?: "", true)
                } ?: defaultException
            } catch (e: Throwable) {
                defaultException
            }
        }
        return defaultException
    }

}
