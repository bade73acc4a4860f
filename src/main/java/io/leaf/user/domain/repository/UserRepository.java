/*
 * Loads and saves the User through suspend-style methods whose results arrive through the
 * Continuation parameter.
 */
package io.leaf.user.domain.repository;

import io.leaf.core.user.domain.model.User;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface UserRepository {
    Object loadUser(Continuation<? super User> continuation);

    Object saveUser(User user, Continuation<? super Unit> continuation);
}
