// Stand-in for the maker's utility library (live.cupcake.android, not published): an Int that may be
// absent, carried in a Bundle.
package live.cupcake.android.utils

import android.os.Parcel
import android.os.Parcelable

data class NullableInt(val value: Int?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(value)
    }

    companion object CREATOR : Parcelable.Creator<NullableInt> {
        override fun createFromParcel(parcel: Parcel) =
            NullableInt(parcel.readValue(Int::class.java.classLoader) as Int?)

        override fun newArray(size: Int) = arrayOfNulls<NullableInt>(size)
    }
}
