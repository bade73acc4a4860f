package io.leaf.profile.db;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Write access to profile names, run as a suspending call.
 */
public interface ProfileNameDao {

	// Sets the name of the tracking profile with the given id.
	Object updateName(long profileId, String name, Continuation<? super Unit> continuation);
}
