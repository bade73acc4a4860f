package io.leaf.trackingProfiles.gateway.db;

/**
 * Access to the tracking_profile table.
 */
public interface TrackingProfileDao {
}
