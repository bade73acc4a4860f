/*
 * Tests subscription logic in Robolectric without a backend: the converter's defaults and type
 * mapping, the expiry text and colour, and how failed purchase restores become alert titles and
 * messages. Stored, an in-memory ValueProvider, and stub, a proxy whose every method returns null,
 * fill the dependencies. Anonymous objects stand in where a call must give a real answer.
 */
package io.leaf

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.gson.Gson
import com.sowa.track.R
import io.leaf.auth.gateway.SignInParamsHandler
import io.leaf.core.account.model.SignInResult
import io.leaf.core.account.model.SubscriptionType
import io.leaf.core.exception.domain.model.ApiException
import io.leaf.core.exception.domain.model.ErrorDetail
import io.leaf.core.network.model.ProductResponse
import io.leaf.core.network.model.SubscriptionResponse
import io.leaf.core.session.repository.SessionRepository
import io.leaf.core.signing.Sha256RequestSigner
import io.leaf.core.subscription.data.SubscriptionResponseConverter
import io.leaf.core.subscription.domain.contract.AccountBase
import io.leaf.core.subscription.domain.exception.PurchaseRestoreException
import kotlinx.coroutines.runBlocking
import live.cupcake.android.utils.preference.value.ValueProvider
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import java.lang.reflect.Proxy
import io.leaf.core.subscription.domain.SubscriptionInteractor as AccountInteractor
import io.leaf.subscription.domain.SubscriptionInteractor as RestoreInteractor

@RunWith(RobolectricTestRunner::class)
class SubscriptionRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    /**
     * Keeps the value in memory, so a test can read back afterwards what the code under test
     * stored.
     */
    private class Stored<T>(var value: T) : ValueProvider<T> {
        override fun get() = value
        override fun set(value: T) {
            this.value = value
        }
    }

    /**
     * Every call returns null, so T must be an interface, and only calls whose result is unused or
     * nullable work; a method with a primitive return type would throw NullPointerException on
     * unboxing.
     */
    private inline fun <reified T> stub(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun converterFillsDefaultsAndMapsTypes() {
        fun product(type: String?, position: Int?) = ProductResponse(position, type, null, null, null, null, null, null, null, null)
        val subscription = SubscriptionResponseConverter().toSubscription(SubscriptionResponse(
            null, listOf(product("motivationKeyword", 2), product("EXTERNAL", null), product("new", 1)), null, null, null
        ))
        // A response made of nulls yields expiry 0, no restore and an empty offer title.
        assertEquals(0L, subscription.account.expiresAt)
        assertFalse(subscription.canRestore)
        assertEquals("", subscription.offer.description.title)
        // The order stays as given even though the positions are 2, null and 1, so the converter
        // does not sort by position.
        assertEquals(
            listOf(SubscriptionType.MOTIVATION_KEYWORD, SubscriptionType.EXTERNAL_APP, SubscriptionType.WEB),
            subscription.products.map { it.type }
        )
    }

    @Test
    fun expiryTextAndColour() = runBlocking {
        val interactor = AccountInteractor(stub(), stub(), Sha256RequestSigner(), Stored(0L), app)
        // Expiry 0 counts as never activated: there is no date text and the colour is the warning
        // one.
        val none = interactor.getExpiryInfo(0)
        assertEquals("", none.expirationDate)
        assertFalse(none.wasActivated)
        assertEquals(app.getColor(R.color.subscription_warning), none.color)
        // The value is in seconds, like the interactor's argument: now plus 2 × 86400 = 172800.
        val inTwoDays = System.currentTimeMillis() / 1000 + 2 * 86400
        val active = interactor.getExpiryInfo(inTwoDays)
        assertTrue(active.wasActivated)
        assertEquals(app.getColor(R.color.subscription_active), active.color)
        assertEquals(java.text.SimpleDateFormat("dd.MM.yy HH:mm", java.util.Locale.ENGLISH).format(java.util.Date(inTwoDays * 1000)), active.expirationDate)
        // One hour left still gets the warning colour, while two days left get the active one.
        assertEquals(app.getColor(R.color.subscription_warning), interactor.getExpiryInfo(System.currentTimeMillis() / 1000 + 3600).color)
    }

    @Test
    fun restoreErrorsBecomeAlerts() = runBlocking {
        // The gateway throws whatever failure holds when it is called, so the test can swap the
        // failure between calls.
        var failure: Throwable = IllegalStateException()
        val gateway = object : SignInParamsHandler {
            override suspend fun restorePurchase(params: Map<String, String>): SignInResult = throw failure
        }
        // Only getParams gives an answer; every other session call goes to the stub, which returns
        // null.
        val session = object : SessionRepository by stub() {
            override suspend fun getParams() = mutableMapOf("userId" to "1")
        }
        val expiry = Stored(5L)
        val interactor = RestoreInteractor(gateway, Stored(false), session, Sha256RequestSigner(), expiry, Gson(), app, stub<AccountBase>())
        // A sign-in that does not throw gives an empty pair, which fails the assertion.
        suspend fun alertOf(): Pair<String, String> = try {
            interactor.signIn(GoogleSignInAccount.createDefault())
            "" to ""
        } catch (e: PurchaseRestoreException) {
            interactor.toAlertConfig(e).let { it.title to it.message }
        }

        // An IllegalStateException, which is not an HTTP error, gives the generic restore alert.
        assertEquals("Restore failed" to "Could not restore your purchases. Please try again later.", alertOf())
        val payload = Gson().toJson(ApiException(null, ErrorDetail(1101, "No purchase found", "Nothing to restore")))
        // Response.error needs a raw response code outside 200-299, and 101 is outside it; the
        // error JSON travels as the status message over an empty body, and the alert then shows
        // its header and message.
        failure = HttpException(retrofit2.Response.error<Any>("".toResponseBody(null), okhttp3.Response.Builder()
            .request(Request.Builder().url("http://127.0.0.1/").build()).protocol(Protocol.HTTP_2).code(101).message(payload).build()))
        assertEquals("No purchase found" to "Nothing to restore", alertOf())
        // Failed restores leave the stored expiry untouched.
        assertEquals(5L, expiry.value)
    }
}
