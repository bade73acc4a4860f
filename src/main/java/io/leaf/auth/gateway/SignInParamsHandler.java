/*
 * Restores a purchase from string parameters, delivering the sign-in result through a
 * continuation.
 */
package io.leaf.auth.gateway;

import io.leaf.core.account.model.SignInResult;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface SignInParamsHandler {
    Object restorePurchase(Map<String, String> params, Continuation<? super SignInResult> continuation);
}
