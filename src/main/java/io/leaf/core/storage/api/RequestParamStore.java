/*
 * Stores and updates request parameters and derives a Session from them plus a vendor id. Every
 * operation is a suspend-style call that takes a Kotlin continuation.
 */
package io.leaf.core.storage.api;

import java.util.Map;

import io.leaf.core.session.model.Session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface RequestParamStore {

    Object saveParams(Map<String, String> params, Continuation<? super Unit> continuation);

    Object updateParams(Map<String, String> params, Continuation<? super Unit> continuation);

    Object resolveSession(Map<String, String> params, String vendorId, Continuation<? super Session> continuation);

    Object getParams(Continuation<? super Map<String, String>> continuation);
}
