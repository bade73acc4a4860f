/*
 * Coroutine-style store of tracking profiles: rename by id, insert or delete by string key, check
 * for any profiles and count them per social network, with most results as Long.
 */
package io.leaf.profile.remote;

import kotlin.coroutines.Continuation;

public interface TrackingProfileStore {

	Object updateName(long profileId, String name, Continuation<? super Long> continuation);

	Object insertProfile(String key, Continuation<? super Long> continuation);

	Object deleteProfile(String key, Continuation<? super Long> continuation);

	Object hasProfiles(Continuation<? super Boolean> continuation);

	Object countProfiles(String socialNetwork, Continuation<? super Long> continuation);

}
