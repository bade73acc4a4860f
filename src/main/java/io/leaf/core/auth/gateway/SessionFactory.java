/*
 * Builds a Session from an authentication response and a vendor id, putting an empty string in
 * place of a missing hash or user id.
 */
package io.leaf.core.auth.gateway;

import io.leaf.core.auth.gateway.model.AuthResponse;
import io.leaf.core.session.model.Session;

public final class SessionFactory {
    public final Session toSession(AuthResponse response, String vendorId) {
        String uhash = response.getUhash();
        String hash = uhash == null ? "" : uhash;
        Integer userId = response.getUserId();
        // A null user id becomes an empty string, so the Session user id is never null; a boxed 42
        // becomes "42".
        String userIdText = (userId != null ? userId : "").toString();
        return new Session(userIdText, vendorId, hash);
    }
}
