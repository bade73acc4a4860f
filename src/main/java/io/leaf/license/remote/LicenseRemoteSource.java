/*
 * Coroutine-style remote operations to send acceptance, clear the license and fetch the agreement,
 * two of them taking string maps; results come back through the Continuation.
 */
package io.leaf.license.remote;

import io.leaf.license.model.LicenseAgreement;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface LicenseRemoteSource {

	Object sendAcceptance(Map<String, String> map, Continuation<? super Unit> continuation);

	Object clearRemoteLicense(Continuation<? super Unit> continuation);

	Object getLicenseAgreement(Map<String, String> map, Continuation<? super LicenseAgreement> continuation);

}
