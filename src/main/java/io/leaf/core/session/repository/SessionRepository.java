/*
 * Holds the current Session through synchronous get and set calls, and supplies request parameters
 * asynchronously through a continuation.
 */
package io.leaf.core.session.repository;

import java.util.Map;

import io.leaf.core.session.model.Session;

import kotlin.coroutines.Continuation;

public interface SessionRepository {
    Session getSession();

    Object getParams(Continuation<? super Map<String, String>> continuation);

    void setSession(Session session);
}
