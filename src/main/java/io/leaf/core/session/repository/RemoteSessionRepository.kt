package io.leaf.core.session.repository

import io.leaf.core.provider.ValueProvider
import io.leaf.core.session.model.Session
import io.leaf.core.signing.api.RequestSigner
import io.leaf.core.storage.api.RequestParamStore
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps the session. The first request that needs it makes it: the device params with the vendor
 * id, signed, are activated (act/2) and then authorised (act/1).
 */
class RemoteSessionRepository(
    private val paramStore: RequestParamStore,
    private val vendorId: ValueProvider,
    private val signer: RequestSigner
) : SessionRepository {

    @Volatile
    private var session: Session? = null

    private val lock = Mutex()

    override fun getSession(): Session = session ?: Session("", "", "")

    override fun setSession(session: Session) {
        this.session = session
    }

    /** A new map on every call: the session's userId, uhash and vendor id. */
    override suspend fun getParams(): MutableMap<String, String> {
        val current = session ?: lock.withLock { session ?: createSession() }
        return mutableMapOf(
            "userId" to current.userId,
            "uhash" to current.hash,
            "identifierForVendor" to current.identifierForVendor
        )
    }

    private suspend fun createSession(): Session {
        val identifier = vendorId.fetchValue()
        val params = paramStore.getParams().toMutableMap()
        params["identifierForVendor"] = identifier
        params["hash"] = signer.signRequest(params)
        paramStore.saveParams(params)
        return paramStore.resolveSession(params, identifier).also { session = it }
    }
}
