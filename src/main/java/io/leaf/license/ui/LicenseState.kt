package io.leaf.license.ui

import androidx.lifecycle.LiveData

/**
 * Exposes the license version and acceptance as LiveData, and the revoke action.
 */
interface LicenseState {

    val licenseVersion: LiveData<String>

    val isLicenseAccepted: LiveData<Boolean>

    fun onLicenseAgreementRevokeClicked()
}
