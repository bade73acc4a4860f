package io.leaf.core.session.repository

import io.leaf.core.signing.api.RequestSigner

/** The session's params with [extra] added and "hash" set to their signature. */
suspend fun SessionRepository.signedParams(signer: RequestSigner, vararg extra: Pair<String, String>): Map<String, String> {
    val params = getParams()
    params.putAll(extra)
    params["hash"] = signer.signRequest(params)
    return params
}
