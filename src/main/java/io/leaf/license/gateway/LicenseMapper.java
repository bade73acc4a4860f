/*
 * Converts a license response into the domain LicenseAgreement.
 */
package io.leaf.license.gateway;

import io.leaf.license.model.LicenseAgreement;
import io.leaf.license.gateway.model.LicenseResponse;

public final class LicenseMapper {

	public final LicenseAgreement toLicenseAgreement(LicenseResponse response) {
		String agreement;
		// A null agreement or version becomes an empty string and acceptedVersion is left null, so
		// a response with null agreement and version "2" maps to ("", "2", null).
		return new LicenseAgreement( (agreement = response.getAgreement()) == null ? "" : agreement, (agreement = response.getAgreementVersion()) == null ? "" : agreement, (String)null);
	}
}
