/*
 * Immutable value holding a user id, a vendor identifier and a hash. equals, hashCode and toString
 * all use these three fields. Null fields are allowed and count as 0 in the hash, so equal
 * sessions get equal hashes.
 */
package io.leaf.core.session.model;

import java.util.Objects;

public final class Session {
    private final String userId;
    private final String identifierForVendor;
    private final String hash;

    public Session(String userId, String identifierForVendor, String hash) {
        this.userId = userId;
        this.identifierForVendor = identifierForVendor;
        this.hash = hash;
    }

    public final String getHash() {
        return hash;
    }

    public final String getIdentifierForVendor() {
        return identifierForVendor;
    }

    public final String getUserId() {
        return userId;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is always equal; otherwise only another Session whose three fields all
        // match is equal, with null matching null.
        if (this != o) {
            if (o instanceof Session) {
                Session other = (Session) o;
                if (Objects.equals(userId, other.userId)
                        && Objects.equals(identifierForVendor, other.identifierForVendor)
                        && Objects.equals(hash, other.hash)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31 multiplier: ((userId * 31) + vendorId) * 31 + hash, with null parts
        // counted as 0.
        int result = (userId != null ? userId.hashCode() : 0) * 31;
        result = (result + (identifierForVendor != null ? identifierForVendor.hashCode() : 0)) * 31;
        return result + (hash != null ? hash.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Session(userId=" + userId + ", identifierForVendor=" + identifierForVendor + ", hash=" + hash + ")";
    }
}
