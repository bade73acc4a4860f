/*
 * Declares the sign-in gateway on top of AccountBase: signing in with a Google account, checking
 * incoming Intents, deciding on the subscription prompt, turning errors into alert settings, and a
 * debug flag read and written directly.
 */
package io.leaf.auth.gateway;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import io.leaf.core.subscription.domain.contract.AccountBase;
import io.leaf.core.account.model.SignInResult;
import io.leaf.core.exception.domain.model.AlertConfig;

import kotlin.coroutines.Continuation;

public interface AuthService extends AccountBase {
    /**
     * A null Intent is accepted, and the Boolean answer comes back through the continuation, as
     * with every suspending call here.
     */
    Object canHandleIntent(@Nullable Intent intent, Continuation<? super Boolean> continuation);

    boolean isDebugExceptionEnabled();

    void setDebugExceptionEnabled(boolean enabled);

    Object shouldShowSubscriptionPrompt(Continuation<? super Boolean> continuation);

    Object signIn(GoogleSignInAccount googleSignInAccount, Continuation<? super SignInResult> continuation);

    Object toAlertConfig(Throwable throwable, Continuation<? super AlertConfig> continuation);
}
