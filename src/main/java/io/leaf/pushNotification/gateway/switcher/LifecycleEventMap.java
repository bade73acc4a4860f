/*
 * Maps each Lifecycle.Event ordinal to a switch case number, where ON_RESUME gets 1 and every
 * other event stays 0.
 */
package io.leaf.pushNotification.gateway.switcher;

import androidx.lifecycle.Lifecycle;

public final class LifecycleEventMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event = new int[Lifecycle.Event.values().length];

    static {
        $SwitchMap$androidx$lifecycle$Lifecycle$Event[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
    }
}
