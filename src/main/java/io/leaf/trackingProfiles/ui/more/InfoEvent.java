/*
 * MoreEvent carrying a text message, stored at construction and returned by getInfo.
 */
package io.leaf.trackingProfiles.ui.more;


public final class InfoEvent extends MoreEvent {
    private final String info;

    public final String getInfo() {
        return this.info;
    }

    public InfoEvent(String info) {
        this.info = info;
    }
}
