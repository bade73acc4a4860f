/*
 * Coroutine-style remote profile operations: push, pull and sync each take a string map and
 * resolve to a Long, while sendProfileUpdate sends a string value for a profile id.
 */
package io.leaf.profile.remote;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ProfileRemoteSource {

	Object pushProfiles(Map<String, String> map, Continuation<? super Long> continuation);

	Object pullProfiles(Map<String, String> map, Continuation<? super Long> continuation);

	Object syncProfiles(Map<String, String> map, Continuation<? super Long> continuation);

	Object sendProfileUpdate(long id, String value, Map<String, String> map, Continuation<? super Unit> continuation);
}
