/*
 * Immutable holder of a subscription's expiration date string, an activation flag and an int
 * color, with value-based equality. equals, hashCode and toString all use the same three fields,
 * so two instances built from equal arguments compare equal and hash alike.
 */
package io.leaf.core.account.model;

import java.util.Objects;

/**
 * Rappresenta lo status di una sottoscrizione
 * @param expirationDate Data di scadenza della sottoscrizione
 * @param wasActivated se è stata attivata
 * @param color Colore associato allo status
 */
public final class SubscriptionStatus {
    private final String expirationDate;
    private final boolean wasActivated;
    private final int color;

    public SubscriptionStatus(String expirationDate, boolean wasActivated, int color) {
        this.expirationDate = expirationDate;
        this.wasActivated = wasActivated;
        this.color = color;
    }

    public final int getColor() {
        return color;
    }

    public final String getExpirationDate() {
        return expirationDate;
    }

    public final boolean getWasActivated() {
        return wasActivated;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once; otherwise only another SubscriptionStatus with
        // matching fields is equal.
        if (this != o) {
            if (o instanceof SubscriptionStatus) {
                SubscriptionStatus other = (SubscriptionStatus) o;
                // Objects.equals lets a null expirationDate match another null instead of
                // throwing.
                if (Objects.equals(expirationDate, other.expirationDate) && wasActivated == other.wasActivated
                        && color == other.color) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields as ((dateHash * 31) + flag) * 31 + color, with a null date counted as
        // 0; for example, a null date, activated, color 5 gives (0 + 1) * 31 + 5 = 36.
        int result = (expirationDate != null ? expirationDate.hashCode() : 0) * 31;
        return (result + (wasActivated ? 1 : 0)) * 31 + color;
    }

    @Override
    public String toString() {
        return "SubscriptionStatus(expirationDate=" + expirationDate + ", wasActivated=" + wasActivated + ", color=" + color + ")";
    }
}
