/*
 * Sends the push token to the backend or removes it there. Each request carries the session's
 * params, signed.
 */
package io.leaf.core.storage

import io.leaf.core.session.repository.SessionRepository
import io.leaf.core.session.repository.signedParams
import io.leaf.core.signing.api.RequestSigner
import io.leaf.core.storage.api.TokenApi
import io.leaf.core.storage.api.TokenStorage

/** The push token is kept at the backend, against the session's user. */
class PushTokenStore(
    private val sessionRepository: SessionRepository,
    private val signer: RequestSigner,
    private val api: TokenApi
) : TokenStorage {

    override suspend fun saveToken(token: String) {
        // The token is added before signing, so the hash covers it.
        api.setToken(sessionRepository.signedParams(signer, "token" to token))
    }

    override suspend fun clearToken() {
        // Sends only the signed session params.
        api.deleteToken(sessionRepository.signedParams(signer))
    }
}
