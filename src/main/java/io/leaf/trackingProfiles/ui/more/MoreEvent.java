package io.leaf.trackingProfiles.ui.more;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Common base for ProfileEvent and InfoEvent, each carrying one payload.
 */
public abstract class MoreEvent {
    private MoreEvent() {
    }
    public MoreEvent(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
