/*
 * Immutable license record of agreement text, its version and an accepted version that may be
 * null. Equality and hashing cover all three fields, though only the agreement text has a getter.
 */
package io.leaf.license.model;

import kotlin.jvm.internal.Intrinsics;

public final class LicenseAgreement {

	private final String agreement;
	private final String version;
	private final String acceptedVersion;


	public LicenseAgreement(String agreement, String version, String acceptedVersion) {
		this.agreement = agreement;
		this.version = version;
		this.acceptedVersion = acceptedVersion;
	}

	public final String getAgreement() {
		return this.agreement;
	}

	@Override
	public boolean equals(Object that) {
		if (this != that) {
			if (!(that instanceof LicenseAgreement)) {
				return false;
			} else {
				LicenseAgreement other = (LicenseAgreement) that;
				// Null-safe comparison: two null acceptedVersion values count as equal.
				if (!Intrinsics.areEqual(this.agreement, other.agreement) || !Intrinsics.areEqual(this.version, other.version) || !Intrinsics.areEqual(this.acceptedVersion, other.acceptedVersion)) {
					return false;
				}
			}
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Folds the three fields as (agreement*31 + version)*31 + acceptedVersion, with null
		// counted as 0; for example, all three null hashes to 0.
		String value = this.agreement;
		int result = (value != null ? value.hashCode() : 0) * 31;
		value = this.version;
		result = (result + (value != null ? value.hashCode() : 0)) * 31;
		value = this.acceptedVersion;
		return result + (value != null ? value.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "LicenseAgreement(agreement=" + this.agreement + ", version=" + this.version + ", acceptedVersion=" + this.acceptedVersion + ")";
	}
}
