/*
 * Abstract base type shared by InfoEvent and ProfileEvent, holding no state of its own.
 */
package io.leaf.trackingProfiles.ui.more;

public abstract class MoreEvent {
    protected MoreEvent() {
    }
}
