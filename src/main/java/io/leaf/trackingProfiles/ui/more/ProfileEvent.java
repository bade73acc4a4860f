/*
 * MoreEvent carrying one TrackingProfile, fixed at construction and returned unchanged by
 * getProfile.
 */
package io.leaf.trackingProfiles.ui.more;

import io.leaf.trackingProfiles.domain.model.TrackingProfile;


public final class ProfileEvent extends MoreEvent {
    private final TrackingProfile profile;

    public final TrackingProfile getProfile() {
        return this.profile;
    }

    public ProfileEvent(TrackingProfile profile) {
        this.profile = profile;
    }
}
