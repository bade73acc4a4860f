package io.leaf.core.signing

import io.leaf.core.signing.api.RequestSigner
import java.security.MessageDigest

/** Signs request params: SHA-256 of "key=value" pairs sorted by key and joined by "&", then the salt. */
class Sha256RequestSigner : RequestSigner {

    override suspend fun signRequest(params: Map<String, String>): String = sign(params)

    companion object {
        const val SALT = "b7f3c1e4a9d2"

        @JvmStatic
        fun sign(params: Map<String, String>): String {
            val text = params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" } + SALT
            return MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
        }
    }
}
