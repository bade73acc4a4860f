/*
 * An immutable record of one tracked profile: identifiers, display data, last-online time and
 * stats, notification settings, online state, list position and a Ringtone. The constructor sets
 * every field once and rejects null for each String and for the Ringtone, and getters expose the
 * values. equals, hashCode and toString all cover the same thirteen fields, so entities with equal
 * values compare equal and hash alike.
 */
package io.leaf.profiles.storage;

import io.leaf.trackingProfiles.domain.model.Ringtone;

import kotlin.jvm.internal.Intrinsics;

public final class TrackingProfileEntity {

    private final long id;
    private final String socialNetwork;
    private final String profileId;
    private final String name;
    private final String avatar;
    private final long lastOnline;
    private final String onlineStats;
    private final boolean pushNotificationEnabled;
    private final int onlineStatusColor;
    private final String notificationChannelId;
    private final boolean online;
    private final int position;
    private final Ringtone ringtone;


    public TrackingProfileEntity(long id,  String socialNetwork,
                                 String profileId,  String name,
                                 String avatar, long lastOnline,
                                 String onlineStats, boolean pushNotificationEnabled,
                                 int onlineStatusColor,
                                 String notificationChannelId, boolean online,
                                 int position,  Ringtone ringtone) {
        // Each check throws at once, naming the bad parameter. The long, int and boolean fields
        // need no check, and zero or false values are accepted as given.
        Intrinsics.checkNotNullParameter(socialNetwork, "socialNetwork");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(avatar, "avatar");
        Intrinsics.checkNotNullParameter(onlineStats, "onlineStats");
        Intrinsics.checkNotNullParameter(notificationChannelId, "notificationChannelId");
        Intrinsics.checkNotNullParameter(ringtone, "ringtone");
        this.id = id;
        this.socialNetwork = socialNetwork;
        this.profileId = profileId;
        this.name = name;
        this.avatar = avatar;
        this.lastOnline = lastOnline;
        this.onlineStats = onlineStats;
        this.pushNotificationEnabled = pushNotificationEnabled;
        this.onlineStatusColor = onlineStatusColor;
        this.notificationChannelId = notificationChannelId;
        this.online = online;
        this.position = position;
        this.ringtone = ringtone;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final long getId() {
        return this.id;
    }

    public final long getLastOnline() {
        return this.lastOnline;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNotificationChannelId() {
        return this.notificationChannelId;
    }

    @Override
    public boolean equals(Object object) {
        // The same reference short-circuits to true. Otherwise the argument must be a
        // TrackingProfileEntity whose thirteen fields all match.
        if (this != object) {
            if (object instanceof TrackingProfileEntity) {
                TrackingProfileEntity trackingProfileEntity = (TrackingProfileEntity) object;
                // Intrinsics.areEqual compares references by equals and treats two nulls as equal,
                // so String and Ringtone fields compare by value, while primitives use ==.
                if (this.id == trackingProfileEntity.id && Intrinsics.areEqual(this.socialNetwork, trackingProfileEntity.socialNetwork) && Intrinsics.areEqual(this.profileId, trackingProfileEntity.profileId) && Intrinsics.areEqual(this.name, trackingProfileEntity.name) && Intrinsics.areEqual(this.avatar, trackingProfileEntity.avatar) && this.lastOnline == trackingProfileEntity.lastOnline && Intrinsics.areEqual(this.onlineStats, trackingProfileEntity.onlineStats) && this.pushNotificationEnabled == trackingProfileEntity.pushNotificationEnabled && this.onlineStatusColor == trackingProfileEntity.onlineStatusColor && Intrinsics.areEqual(this.notificationChannelId, trackingProfileEntity.notificationChannelId) && this.online == trackingProfileEntity.online && this.position == trackingProfileEntity.position && Intrinsics.areEqual(this.ringtone, trackingProfileEntity.ringtone)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final String getOnlineStats() {
        return this.onlineStats;
    }

    public final int getOnlineStatusColor() {
        return this.onlineStatusColor;
    }

    public final int getPosition() {
        return this.position;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order, multiplying the running value by 31 before adding
        // the next field and letting int overflow wrap. Long.hashCode(id) is (int)(id ^ (id >>>
        // 32)), so id 1 starts at 1 and becomes 31 before socialNetwork's hash is added.
        int hashCode = Long.hashCode(this.id) * 31;
        hashCode = (hashCode + (this.socialNetwork != null ? this.socialNetwork.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.profileId != null ? this.profileId.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.name != null ? this.name.hashCode() : 0)) * 31;
        // Two fields share this step, and the inner parentheses keep the multiply-by-31 between
        // avatar and lastOnline.
        hashCode = ((hashCode + (this.avatar != null ? this.avatar.hashCode() : 0)) * 31 + Long.hashCode(this.lastOnline)) * 31;
        hashCode = (hashCode + (this.onlineStats != null ? this.onlineStats.hashCode() : 0)) * 31;
        // Booleans add 1 or 0, not Boolean.hashCode's 1231 or 1237, and ints are added unchanged.
        hashCode = ((hashCode + (this.pushNotificationEnabled ? 1 : 0)) * 31 + this.onlineStatusColor) * 31;
        hashCode = (hashCode + (this.notificationChannelId != null ? this.notificationChannelId.hashCode() : 0)) * 31;
        hashCode = ((hashCode + (this.online ? 1 : 0)) * 31 + this.position) * 31;
        Ringtone ringtone = this.ringtone;
        // The last field is added without a final multiply, which ends the chain.
        return hashCode + (ringtone != null ? ringtone.hashCode() : 0);
    }

    public final String getProfileId() {
        return this.profileId;
    }

    public final Ringtone getRingtone() {
        return this.ringtone;
    }

    public final String getSocialNetwork() {
        return this.socialNetwork;
    }

    public final boolean isOnline() {
        return this.online;
    }

    public final boolean isPushNotificationEnabled() {
        return this.pushNotificationEnabled;
    }

    @Override
    public String toString() {
        // Boolean fields print under the labels isPushNotificationEnabled and isOnline rather than
        // their field names.
        return "TrackingProfileEntity(id=" + this.id + ", socialNetwork=" + this.socialNetwork + ", profileId=" + this.profileId + ", name=" + this.name + ", avatar=" + this.avatar + ", lastOnline=" + this.lastOnline + ", onlineStats=" + this.onlineStats + ", isPushNotificationEnabled=" + this.pushNotificationEnabled + ", onlineStatusColor=" + this.onlineStatusColor + ", notificationChannelId=" + this.notificationChannelId + ", isOnline=" + this.online + ", position=" + this.position + ", ringtone=" + this.ringtone + ')';
    }
}
