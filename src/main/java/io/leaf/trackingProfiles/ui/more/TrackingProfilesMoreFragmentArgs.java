/*
 * Holds the single profile argument passed to the more-fragment through navigation, and rebuilds
 * it from a Bundle. fromBundle delegates to the factory, which requires a non-null "profile" entry
 * and throws otherwise. equals, hashCode and toString all follow the profile value, so two args
 * objects with equal profiles compare equal.
 */
package io.leaf.trackingProfiles.ui.more;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import io.leaf.trackingProfiles.domain.model.TrackingProfile;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class TrackingProfilesMoreFragmentArgs implements NavArgs {
    public static final io.leaf.trackingProfiles.ui.more.TrackingProfilesMoreFragmentArgs.Factory factory = new Factory();
    private final TrackingProfile profile;

    public final TrackingProfile getProfile() {
        return this.profile;
    }

    public TrackingProfilesMoreFragmentArgs(TrackingProfile profile) {
        super();
        this.profile = profile;
    }

    public static final TrackingProfilesMoreFragmentArgs fromBundle(Bundle bundle) {
        return factory.create(bundle);
    }

    public boolean equals(Object other) {
        // The same instance is equal at once; otherwise, only another args object with an equal
        // profile matches.
        if (this != other) {
            if (other instanceof TrackingProfilesMoreFragmentArgs) {
                TrackingProfilesMoreFragmentArgs args = (TrackingProfilesMoreFragmentArgs) other;
                if (Intrinsics.areEqual(this.profile, args.profile)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public String toString() {
        return "TrackingProfilesMoreFragmentArgs(profile=" + this.profile + ")";
    }

    public int hashCode() {
        TrackingProfile currentProfile = this.profile;
        // A null profile hashes to 0, which stays consistent with equals treating two null
        // profiles as equal.
        return currentProfile != null ? currentProfile.hashCode() : 0;
    }


    public static final class Factory {
        private Factory() {
        }

        public final TrackingProfilesMoreFragmentArgs create(Bundle bundle) {
            // The class loader is set before reading, so a Parcelable or Serializable profile can
            // be unmarshalled with the app's classes.
            bundle.setClassLoader(TrackingProfilesMoreFragmentArgs.class.getClassLoader());
            // A missing key throws IllegalArgumentException because the argument has no default
            // value.
            if (!bundle.containsKey("profile")) {
                throw new IllegalArgumentException("Required argument \"profile\" is missing and does not have an android:defaultValue");
            } else {
                TrackingProfile profile;
                // The check is made on the class, not on the value, so if TrackingProfile is
                // neither Parcelable nor Serializable, every call throws
                // UnsupportedOperationException.
                if (Parcelable.class.isAssignableFrom(TrackingProfile.class) || Serializable.class.isAssignableFrom(TrackingProfile.class)) {
                    profile = (TrackingProfile) bundle.get("profile");
                    // A key that is present but holds null is also rejected, since the profile is
                    // declared non-null.
                    if (profile == null) {
                        throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
                    }
                } else {
                    Class<TrackingProfile> profileClass = TrackingProfile.class;
                    throw new UnsupportedOperationException(profileClass.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                return new TrackingProfilesMoreFragmentArgs(profile);
            }
        }
    }
}
