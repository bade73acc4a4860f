package io.leaf.license.remote

import io.leaf.core.session.repository.SessionRepository
import io.leaf.core.session.repository.signedParams
import io.leaf.core.signing.api.RequestSigner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The licence the user accepted: its text from the backend; revoking it deletes the user's data there and here. */
class SessionLicenseSource(
    private val sessionRepository: SessionRepository,
    private val signer: RequestSigner,
    private val remote: LicenseRemoteSource
) : LicenseLocalSource {

    override suspend fun getLicenseAgreement() = remote.getLicenseAgreement(sessionRepository.signedParams(signer))

    override suspend fun clearAcceptedLicense() {
        remote.sendAcceptance(sessionRepository.signedParams(signer))
        // Room clears its tables off the main thread only
        withContext(Dispatchers.IO) { remote.clearRemoteLicense() }
    }
}
