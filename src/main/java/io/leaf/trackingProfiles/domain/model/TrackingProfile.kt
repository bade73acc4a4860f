/*
 * Parcelable models that carry profiles and their ringtones through bundles, each written and read
 * field by field in one fixed order, plus the backend's package lists.
 */
package io.leaf.trackingProfiles.domain.model

import android.os.Parcel
import android.os.Parcelable
import io.leaf.social.domain.model.SocialNetwork

/** A notification sound: its title and uri (empty: vibrate only). */
data class Ringtone(val title: String, val uri: String) : Parcelable {
    /**
     * No file descriptors are written, so no flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(uri)
    }

    companion object CREATOR : Parcelable.Creator<Ringtone> {
        /**
         * Reads in write order; a null string fails on !!.
         */
        override fun createFromParcel(parcel: Parcel) = Ringtone(parcel.readString()!!, parcel.readString()!!)

        /**
         * The array's elements start as null for the caller to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<Ringtone>(size)
    }
}

/** A tracked messenger profile. */
data class TrackingProfile(
    val id: Long,
    val socialNetwork: SocialNetwork,
    val profileId: String,
    val name: String,
    val avatar: String,
    val isOnline: Boolean,
    val lastOnlinePrettified: String,
    val lastOnline: Long,
    val onlineStats: String,
    val isPushNotificationEnabled: Boolean,
    val onlineStatusColor: Int,
    val ringtone: Ringtone,
    val notificationChannelId: String,
    val position: Int
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // Stored by enum name; valueOf on read throws for a name the enum lacks.
        parcel.writeString(socialNetwork.name)
        parcel.writeString(profileId)
        parcel.writeString(name)
        parcel.writeString(avatar)
        // Booleans travel as 1 or 0 and are read back by comparing with 1.
        parcel.writeInt(if (isOnline) 1 else 0)
        parcel.writeString(lastOnlinePrettified)
        parcel.writeLong(lastOnline)
        parcel.writeString(onlineStats)
        parcel.writeInt(if (isPushNotificationEnabled) 1 else 0)
        parcel.writeInt(onlineStatusColor)
        // Written inline rather than as a nested parcelable, so the reader must call
        // Ringtone.createFromParcel at this same point.
        ringtone.writeToParcel(parcel, flags)
        parcel.writeString(notificationChannelId)
        parcel.writeInt(position)
    }

    companion object CREATOR : Parcelable.Creator<TrackingProfile> {
        /**
         * The arguments follow writeToParcel's order exactly, so adding a field means changing
         * both methods in step.
         */
        override fun createFromParcel(parcel: Parcel) = TrackingProfile(
            parcel.readLong(), SocialNetwork.valueOf(parcel.readString()!!), parcel.readString()!!,
            parcel.readString()!!, parcel.readString()!!, parcel.readInt() == 1, parcel.readString()!!,
            parcel.readLong(), parcel.readString()!!, parcel.readInt() == 1, parcel.readInt(),
            Ringtone.createFromParcel(parcel), parcel.readString()!!, parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<TrackingProfile>(size)
    }
}

/** Package lists the backend reports. */
data class PackagesInfo(val relevant: List<String>, val deprecated: List<String>, val malware: List<String>)
