/*
 * Checks request signing and session setup without Android. Signatures from Sha256RequestSigner
 * must not depend on map order but must change when any value changes. RemoteSessionRepository
 * must activate and resolve a session only once across calls, then return the session parameters.
 */
package io.leaf

import io.leaf.core.provider.ValueProvider
import io.leaf.core.session.model.Session
import io.leaf.core.session.repository.RemoteSessionRepository
import io.leaf.core.signing.Sha256RequestSigner
import io.leaf.core.storage.api.RequestParamStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class SessionRulesTest {

    @Test
    fun signatureCoversEveryParamWhateverTheOrder() {
        val signature = Sha256RequestSigner.sign(linkedMapOf("b" to "2", "a" to "1"))
        assertEquals(signature, Sha256RequestSigner.sign(linkedMapOf("a" to "1", "b" to "2")))
        assertNotEquals(signature, Sha256RequestSigner.sign(mapOf("a" to "1", "b" to "3")))
    }

    @Test
    fun sessionIsMadeOnceFromSignedActivationAndAuth() = runBlocking {
        val calls = mutableListOf<String>()
        // Records each call and checks that the saved params carry a hash equal to the signature
        // of all the other params.
        val store = object : RequestParamStore {
            override suspend fun saveParams(params: Map<String, String>) {
                calls += "act/2"
                assertEquals(Sha256RequestSigner.sign(params - "hash"), params["hash"])
            }

            override suspend fun updateParams(params: Map<String, String>) {}

            override suspend fun resolveSession(params: Map<String, String>, vendorId: String): Session {
                calls += "act/1"
                return Session("7", vendorId, "uhash-7")
            }

            override suspend fun getParams() = mapOf("lang" to "en")
        }
        val vendor = object : ValueProvider {
            override suspend fun fetchValue() = "vendor-1"
        }
        val repository = RemoteSessionRepository(store, vendor, Sha256RequestSigner())

        // Called twice so the call list shows that the second call reuses the session instead of
        // activating again.
        repository.getParams()
        val params = repository.getParams()

        assertEquals(listOf("act/2", "act/1"), calls)
        // The result holds only the session's ids and the vendor value, not the lang param that
        // the store's getParams returns.
        assertEquals(mapOf("userId" to "7", "uhash" to "uhash-7", "identifierForVendor" to "vendor-1"), params)
    }
}
