/*
 * A parcelable destination carrying an enabled flag, an optional timestamp and an optional
 * SocialNetwork mode, and passing itself to InputViewModel.companion.create to build its screen.
 * writeToParcel and Creator.createFromParcel must keep one field order: enabled, then a presence
 * int and value for timestamp, then a presence int and name for mode.
 */
package io.leaf.core.destination;

import android.os.Parcel;
import android.os.Parcelable;

import io.leaf.core.errors.ui.BaseFragment;
import io.leaf.input.ui.InputViewModel;
import io.leaf.social.domain.model.SocialNetwork;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileDestination extends Destination {

    public static final Parcelable.Creator CREATOR = new Creator();

    private final boolean enabled;

    private final Long timestamp;

    private final SocialNetwork mode;


    public ProfileDestination() {
        // enabled is false, and timestamp and mode are null.
        this(false, null, null);
    }

    public ProfileDestination(boolean enabled, Long timestamp, SocialNetwork mode) {
        this.enabled = enabled;
        this.timestamp = timestamp;
        this.mode = mode;
    }

    public static final class Creator implements Parcelable.Creator {


        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Java evaluates the arguments left to right, matching the write order. For
            // enabled=true, no timestamp and a mode, the parcel holds ints 1, 0 and 1, then the
            // mode's name.
            return new ProfileDestination(in.readInt() != 0,
                    in.readInt() != 0 ? Long.valueOf(in.readLong()) : null,
                    in.readInt() != 0 ? SocialNetwork.valueOf(in.readString()) : null);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ProfileDestination[size];
        }
    }

    @Override
    public BaseFragment<?> createDestination() {
        return InputViewModel.companion.create(this);
    }

    public final Long getTimestamp() {
        return this.timestamp;
    }

    public final SocialNetwork getMode() {
        return this.mode;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.enabled ? 1 : 0);
        Long l = this.timestamp;
        // A null timestamp is encoded as a 0 presence int with no long after it, so the reader
        // must check the int before reading a value.
        if (l != null) {
            parcel.writeInt(1);
            parcel.writeLong(l.longValue());
        } else {
            parcel.writeInt(0);
        }
        SocialNetwork socialNetwork = this.mode;
        if (socialNetwork != null) {
            parcel.writeInt(1);
            parcel.writeString(socialNetwork.name());
        } else {
            parcel.writeInt(0);
        }
    }
}
