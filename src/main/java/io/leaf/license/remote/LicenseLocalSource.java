/*
 * Coroutine-style local access that reads the stored license agreement and clears the accepted
 * license.
 */
package io.leaf.license.remote;

import io.leaf.license.model.LicenseAgreement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface LicenseLocalSource {

	Object getLicenseAgreement(Continuation<? super LicenseAgreement> continuation);

	Object clearAcceptedLicense(Continuation<? super Unit> continuation);

}
