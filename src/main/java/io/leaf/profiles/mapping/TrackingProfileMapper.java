/*
 * Converts tracking profiles between three shapes: network responses, stored entities and the
 * domain TrackingProfile. Response mapping fills every missing field with a default, parses the
 * network code and colour channels, and gives each profile the device's default notification
 * sound. Entity mapping copies fields both ways. Both paths into the domain model format the
 * last-online text against the current time through the shared TimeFormatter, so that text is
 * recomputed on each conversion rather than stored.
 */
package io.leaf.profiles.mapping;

import android.content.Context;
import android.graphics.Color;
import android.media.RingtoneManager;

import androidx.core.content.ContextCompat;

import com.sowa.track.R;

import io.leaf.profiles.storage.TrackingProfileEntity;
import io.leaf.social.domain.model.SocialNetwork;
import io.leaf.time.domain.TimeFormatter;
import io.leaf.trackingProfiles.domain.model.PackagesInfo;
import io.leaf.trackingProfiles.domain.model.Ringtone;
import io.leaf.trackingProfiles.domain.model.TrackingProfile;
import io.leaf.trackingProfiles.gateway.dto.OnlineStatusColorResponse;
import io.leaf.trackingProfiles.gateway.dto.PackagesInfoResponse;
import io.leaf.trackingProfiles.gateway.dto.TrackingProfileListResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TrackingProfileMapper {
    /**
     * Used here only to read string and colour resources.
     */
    private final Context context;
    private final TimeFormatter timeFormatter;

    public TrackingProfileMapper(Context context, TimeFormatter timeFormatter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(timeFormatter, "timeFormatter");
        this.context = context;
        this.timeFormatter = timeFormatter;
    }

    /**
     * Matches the two-letter code by hash first and then by equals, so only the exact strings TG,
     * VK and WA map to their constants. Any other value, including the empty string passed for a
     * missing network, yields UNKNOWN.
     */
    private final SocialNetwork parseSocialNetwork(String network) {
        int hashCode = network.hashCode();
        if (hashCode != 2675) {
            if (hashCode != 2741) {
                if (hashCode == 2762 && network.equals("WA")) {
                    return SocialNetwork.WA;
                }
            } else if (network.equals("VK")) {
                return SocialNetwork.VK;
            }
        } else if (network.equals("TG")) {
            return SocialNetwork.TG;
        }
        return SocialNetwork.UNKNOWN;
    }

    /**
     * Missing response fields fall back to defaults: id 0, empty photo, name and profileId, and
     * last-online time 0. online and needPush count as true only when exactly 1, so null or 2 both
     * give false.
     */
    private final TrackingProfile toTrackingProfile(io.leaf.trackingProfiles.gateway.dto.TrackingProfileResponse trackingProfileResponse) {
        Long pid = trackingProfileResponse.getPid();
        long lastOnlineTime = 0;
        long id = pid != null ? pid : 0L;
        String profileId = "";
        String photo = trackingProfileResponse.getPhoto() == null ? "" : trackingProfileResponse.getPhoto();
        Integer online = trackingProfileResponse.getOnline();
        boolean isOnline = online != null && online == 1;
        Integer needPush = trackingProfileResponse.getNeedPush();
        boolean isPushEnabled = needPush != null && needPush == 1;
        Long lastOnline = trackingProfileResponse.getLastOnline();
        if (lastOnline != null) {
            lastOnlineTime = lastOnline;
        }
        // Calendar.getInstance supplies the current moment, so the text reflects the time of
        // mapping.
        Calendar calendar = Calendar.getInstance();
        String lastOnlineText = this.timeFormatter.formatLastOnline(isOnline, lastOnlineTime, calendar);
        String name = trackingProfileResponse.getName() == null ? "" : trackingProfileResponse.getName();
        String network = trackingProfileResponse.getNetwork();
        SocialNetwork socialNetwork = parseSocialNetwork(network == null ? "" : network);
        String onlineStats = trackingProfileResponse.getOnlineStats() == null ? "" : trackingProfileResponse.getOnlineStats();
        OnlineStatusColorResponse onlineStatusColor = trackingProfileResponse.getOnlineStatusColor();
        String alpha = onlineStatusColor != null ? onlineStatusColor.getAlpha() : null;
        String blue = onlineStatusColor != null ? onlineStatusColor.getBlue() : null;
        String green = onlineStatusColor != null ? onlineStatusColor.getGreen() : null;
        int statusColor = parseOnlineStatusColor(alpha, onlineStatusColor != null ? onlineStatusColor.getRed() : null, green, blue);
        if (trackingProfileResponse.getProfileId() != null) {
            profileId = trackingProfileResponse.getProfileId();
        }
        // Responses carry no ringtone, channel or order. Each new profile therefore gets the
        // system default notification sound with the default title, an empty notification channel
        // id and position -1.
        String ringtoneTitle = this.context.getString(R.string.tracking_profiles_default);
        String uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString();
        return new TrackingProfile(id, socialNetwork, profileId, name, photo, isOnline, lastOnlineText, lastOnlineTime, onlineStats, isPushEnabled, statusColor, new Ringtone(ringtoneTitle, uri), "", -1);
    }

    /**
     * Returns the portage colour resource unless all four channels are present. Each channel
     * string is parsed as a double, scaled by 255 and truncated to int. For example, alpha 1, red
     * 0.5, green 0.2 and blue 0 give argb(255, 127, 51, 0). A non-numeric string makes parseDouble
     * throw NumberFormatException.
     */
    private final int parseOnlineStatusColor(String alpha, String red, String green, String blue) {
        double alphaValue;
        double scale;
        double redValue;
        double greenValue;
        if (alpha == null || red == null || green == null || blue == null) {
            return ContextCompat.getColor(this.context, R.color.portage);
        }
        // Channels are scaled from fractions to the 0..255 range
        if (alpha != null) {
            alphaValue = Double.parseDouble(alpha);
            scale = 255;
        } else {
            alphaValue = 0.0d;
            scale = 255.0d;
        }
        double alphaScaled = alphaValue * scale;
        if (red != null) {
            redValue = Double.parseDouble(red);
        } else {
            redValue = 0.0d;
        }
        double redScaled = redValue * scale;
        if (green != null) {
            greenValue = Double.parseDouble(green);
        } else {
            greenValue = 0.0d;
        }
        double greenScaled = greenValue * scale;
        double blueValue = blue != null ? Double.parseDouble(blue) : 0.0d;
        return Color.argb((int) alphaScaled, (int) redScaled, (int) greenScaled, (int) (blueValue * scale));
    }

    /**
     * Replaces each missing package list with an empty one, so the three lists in the result are
     * never null.
     */
    public final PackagesInfo toPackagesInfo(PackagesInfoResponse packagesInfoResponse) {
        Intrinsics.checkNotNullParameter(packagesInfoResponse, "response");
        List<String> relevant = packagesInfoResponse.getRelevant();
        if (relevant == null) {
            relevant = CollectionsKt.emptyList();
        }
        List<String> deprecated = packagesInfoResponse.getDeprecated();
        if (deprecated == null) {
            deprecated = CollectionsKt.emptyList();
        }
        List<String> malware = packagesInfoResponse.getMalware();
        if (malware == null) {
            malware = CollectionsKt.emptyList();
        }
        return new PackagesInfo(relevant, deprecated, malware);
    }

    /**
     * Rebuilds the domain profile from the stored row. The network is read from the enum constant
     * name that toEntity writes, and valueOf throws IllegalArgumentException for any other string.
     * The last-online text is not stored, so it is formatted again from the stored timestamp.
     */
    public final TrackingProfile toDomain(TrackingProfileEntity trackingProfileEntity) {
        Intrinsics.checkNotNullParameter(trackingProfileEntity, "entity");
        String profileId = trackingProfileEntity.getProfileId();
        Ringtone ringtone = trackingProfileEntity.getRingtone();
        long lastOnline = trackingProfileEntity.getLastOnline();
        SocialNetwork socialNetwork = SocialNetwork.valueOf(trackingProfileEntity.getSocialNetwork());
        int onlineStatusColor = trackingProfileEntity.getOnlineStatusColor();
        String avatar = trackingProfileEntity.getAvatar();
        boolean isPushNotificationEnabled = trackingProfileEntity.isPushNotificationEnabled();
        String onlineStats = trackingProfileEntity.getOnlineStats();
        String name = trackingProfileEntity.getName();
        boolean isOnline = trackingProfileEntity.isOnline();
        long id = trackingProfileEntity.getId();
        Calendar calendar = Calendar.getInstance();
        return new TrackingProfile(id, socialNetwork, profileId, name, avatar, isOnline, timeFormatter.formatLastOnline(isOnline, lastOnline, calendar), lastOnline, onlineStats, isPushNotificationEnabled, onlineStatusColor, ringtone, trackingProfileEntity.getNotificationChannelId(), trackingProfileEntity.getPosition());
    }

    public final TrackingProfileEntity toEntity(TrackingProfile trackingProfile) {
        Intrinsics.checkNotNullParameter(trackingProfile, "profile");
        return new TrackingProfileEntity(trackingProfile.getId(), trackingProfile.getSocialNetwork().name(), trackingProfile.getProfileId(), trackingProfile.getName(), trackingProfile.getAvatar(), trackingProfile.getLastOnline(), trackingProfile.getOnlineStats(), trackingProfile.isPushNotificationEnabled(), trackingProfile.getOnlineStatusColor(), trackingProfile.getNotificationChannelId(), trackingProfile.isOnline(), trackingProfile.getPosition(), trackingProfile.getRingtone());
    }

    public final List<TrackingProfile> toProfileList(TrackingProfileListResponse trackingProfileListResponse) {
        List<TrackingProfile> list;
        Intrinsics.checkNotNullParameter(trackingProfileListResponse, "response");
        List<io.leaf.trackingProfiles.gateway.dto.TrackingProfileResponse> profiles = trackingProfileListResponse.getProfiles();
        if (profiles != null) {
            // Presized to the response list's size; profiles keep the order of the response.
            list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(profiles, 10));
            Iterator<io.leaf.trackingProfiles.gateway.dto.TrackingProfileResponse> it = profiles.iterator();
            while (it.hasNext()) {
                list.add(toTrackingProfile(it.next()));
            }
        } else {
            // A missing profile list maps to an empty result rather than an error.
            list = CollectionsKt.emptyList();
        }
        return list;
    }
}
