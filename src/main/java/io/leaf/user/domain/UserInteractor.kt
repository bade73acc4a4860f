/*
 * Provides the vendor identifier as a value. It uses the in-memory user first, then a stored user
 * whose checksum still verifies, and otherwise builds a new user from ANDROID_ID, signs it and
 * saves it.
 */
package io.leaf.user.domain

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

import io.leaf.core.provider.ValueProvider
import io.leaf.core.signing.api.RequestSigner
import io.leaf.core.user.domain.model.User
import io.leaf.user.domain.repository.UserRepository

internal class UserInteractor(
    private val userGateway: UserRepository,
    private val context: Context,
    private val securityDomain: RequestSigner
) : ValueProvider {

    /**
     * Only createUser sets this. A user loaded from storage is never cached here, so later calls
     * reload and re-sign it.
     */
    private var user: User? = null

    override suspend fun fetchValue(): String {
        user?.let { return it.identifierForVendor }
        userGateway.loadUser()?.let { user ->
            if (doesChecksumValid(user)) return user.identifierForVendor
            // A stored user whose checksum fails is replaced, which overwrites both stored fields.
            return createUser().identifierForVendor
        }
        return createUser().identifierForVendor
    }

    @SuppressLint("HardwareIds")
    private suspend fun createUser(): User {
        val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // The checksum is the signature of the identifier mapped to itself.
        val checksum = securityDomain.signRequest(mapOf(id to id))
        val user = User.newBuilder()
            .also {
                it.setIdentifierForVendor(id)
                it.setChecksum(checksum)
            }.build()
        userGateway.saveUser(user)
        this.user = user
        return user
    }

    /**
     * The check passes only if re-signing the identifier-to-itself map gives exactly the stored
     * checksum.
     */
    private suspend fun doesChecksumValid(user: User): Boolean =
        securityDomain.signRequest(mapOf(user.identifierForVendor to user.identifierForVendor)) == user.checksum
}
