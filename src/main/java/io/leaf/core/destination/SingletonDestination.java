/*
 * A parcelable destination with one shared instance, whose createDestination builds a new
 * LicenseViewModel on each call. Parceling writes a single marker int, and reading it back returns
 * the same shared instance, not a copy.
 */
package io.leaf.core.destination;

import android.os.Parcel;
import android.os.Parcelable;

import io.leaf.core.errors.ui.BaseFragment;
import io.leaf.license.ui.LicenseViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class SingletonDestination extends Destination {
    /**
     * The private constructor leaves this as the only instance.
     */
    public static final SingletonDestination instance = new SingletonDestination();
    public static final Parcelable.Creator CREATOR = new Creator();

    private SingletonDestination() {
    }

    @Override
    public BaseFragment<?> createDestination() {
        return new LicenseViewModel();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // This marker is the entire payload, and createFromParcel reads exactly this one int.
        parcel.writeInt(1);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // A zero marker yields null instead of the instance.
            return in.readInt() != 0 ? SingletonDestination.instance : null;
        }

        @Override
        public final Object[] newArray(int size) {
            return new SingletonDestination[size];
        }
    }
}
