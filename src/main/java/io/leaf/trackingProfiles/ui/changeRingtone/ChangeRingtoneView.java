/*
 * Single-callback contract that lets a caller ask a ringtone view to refresh itself.
 */
package io.leaf.trackingProfiles.ui.changeRingtone;

public interface ChangeRingtoneView {
    void refresh();
}
