package io.leaf.license.ui;

import androidx.lifecycle.LiveData;

/**
 * Exposes the license version and acceptance as LiveData, with reload to refresh them.
 */
public interface LicenseState {

	LiveData<String> getLicenseVersion();

	LiveData<Boolean> isLicenseAccepted();

	void reload();

}
