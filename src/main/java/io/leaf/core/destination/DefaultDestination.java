/*
 * A parcelable destination with one shared instance, whose createDestination builds a new
 * TrackingProfilesViewModel on each call. Parceling writes only a marker int, and unparceling
 * returns the shared instance, so identity holds across a Parcel round trip.
 */
package io.leaf.core.destination;

import android.os.Parcel;
import android.os.Parcelable;

import io.leaf.core.errors.ui.BaseFragment;
import io.leaf.trackingProfiles.ui.TrackingProfilesViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultDestination extends Destination {

    /**
     * The only instance, since the constructor is private, so callers can compare against it with
     * ==.
     */
    public static final DefaultDestination instance = new DefaultDestination();
    public static final Parcelable.Creator CREATOR = new Creator();

    private DefaultDestination() {
    }

    @Override
    public BaseFragment<?> createDestination() {
        return new TrackingProfilesViewModel();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // This non-zero marker is the whole payload, so createFromParcel must read exactly one
        // int.
        parcel.writeInt(1);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // A zero marker yields null instead of the instance.
            return in.readInt() != 0 ? DefaultDestination.instance : null;
        }

        @Override
        public final Object[] newArray(int size) {
            return new DefaultDestination[size];
        }
    }
}
