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
    private final Context context;
    private final TimeFormatter timeFormatter;

    public TrackingProfileMapper(Context context, TimeFormatter timeFormatter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(timeFormatter, "timeDomain");
        this.context = context;
        this.timeFormatter = timeFormatter;
    }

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

    private final TrackingProfile toTrackingProfile(io.leaf.trackingProfiles.gateway.dto.TrackingProfileResponse trackingProfileResponse) {
        Long pid = trackingProfileResponse.getPid();
        long lastOnlineTime = 0;
        long longValue = pid != null ? pid.longValue() : 0L;
        String profileId = "";
        String photo = trackingProfileResponse.getPhoto() == null ? "" : trackingProfileResponse.getPhoto();
        boolean formatOnline = true;
        Integer online = trackingProfileResponse.getOnline();
        boolean isOnline = online != null && online.intValue() == 1;
        Integer needPush = trackingProfileResponse.getNeedPush();
        boolean isPushEnabled = needPush != null && needPush.intValue() == 1;
        Integer online2 = trackingProfileResponse.getOnline();
        if (online2 == null || online2.intValue() != 1) {
            formatOnline = false;
        }
        Long lastOnline = trackingProfileResponse.getLastOnline();
        if (lastOnline != null) {
            lastOnlineTime = lastOnline.longValue();
        }
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
        String lastOnlineText = this.timeFormatter.formatLastOnline(formatOnline, lastOnlineTime, calendar);
        String name = trackingProfileResponse.getName() == null ? "" : trackingProfileResponse.getName();
        String network = trackingProfileResponse.getNetwork();
        SocialNetwork parseSocialNetwork = parseSocialNetwork(network == null ? "" : network);
        String onlineStats = trackingProfileResponse.getOnlineStats() == null ? "" : trackingProfileResponse.getOnlineStats();
        OnlineStatusColorResponse onlineStatusColor = trackingProfileResponse.getOnlineStatusColor();
        String alpha = onlineStatusColor != null ? onlineStatusColor.getAlpha() : null;
        OnlineStatusColorResponse onlineStatusColor2 = trackingProfileResponse.getOnlineStatusColor();
        String blue = onlineStatusColor2 != null ? onlineStatusColor2.getBlue() : null;
        OnlineStatusColorResponse onlineStatusColor3 = trackingProfileResponse.getOnlineStatusColor();
        String green = onlineStatusColor3 != null ? onlineStatusColor3.getGreen() : null;
        OnlineStatusColorResponse onlineStatusColor4 = trackingProfileResponse.getOnlineStatusColor();
        int parseOnlineStatusColor = parseOnlineStatusColor(alpha, onlineStatusColor4 != null ? onlineStatusColor4.getRed() : null, green, blue);
        if (trackingProfileResponse.getProfileId() != null) {
            profileId = trackingProfileResponse.getProfileId();
        }
        Long lastOnline2 = trackingProfileResponse.getLastOnline();
        long longValue2 = lastOnline2 != null ? lastOnline2.longValue() : 0L;
        String string = this.context.getString(R.string.tracking_profiles_default);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…racking_profiles_default)");
        String uri = RingtoneManager.getDefaultUri(2).toString();
        Intrinsics.checkNotNullExpressionValue(uri, "RingtoneManager.getDefau…_NOTIFICATION).toString()");
        return new TrackingProfile(longValue, parseSocialNetwork, profileId, name, photo, isOnline, lastOnlineText, longValue2, onlineStats, isPushEnabled, parseOnlineStatusColor, new Ringtone(string, uri), "", -1);
    }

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

    public final TrackingProfile toDomain(TrackingProfileEntity trackingProfileEntity) {
        Intrinsics.checkNotNullParameter(trackingProfileEntity, "entity");
        String profileId = trackingProfileEntity.getProfileId();
        Ringtone ringtone = trackingProfileEntity.getRingtone();
        long lastOnline = trackingProfileEntity.getLastOnline();
        SocialNetwork valueOf = SocialNetwork.valueOf(trackingProfileEntity.getSocialNetwork());
        int onlineStatusColor = trackingProfileEntity.getOnlineStatusColor();
        String avatar = trackingProfileEntity.getAvatar();
        boolean isPushNotificationEnabled = trackingProfileEntity.isPushNotificationEnabled();
        String onlineStats = trackingProfileEntity.getOnlineStats();
        String name = trackingProfileEntity.getName();
        boolean isOnline = trackingProfileEntity.isOnline();
        long id = trackingProfileEntity.getId();
        TimeFormatter timeFormatter = this.timeFormatter;
        boolean isOnline2 = trackingProfileEntity.isOnline();
        long lastOnline2 = trackingProfileEntity.getLastOnline();
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
        return new TrackingProfile(id, valueOf, profileId, name, avatar, isOnline, timeFormatter.formatLastOnline(isOnline2, lastOnline2, calendar), lastOnline, onlineStats, isPushNotificationEnabled, onlineStatusColor, ringtone, trackingProfileEntity.getNotificationChannelId(), trackingProfileEntity.getPosition());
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
            list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(profiles, 10));
            Iterator<io.leaf.trackingProfiles.gateway.dto.TrackingProfileResponse> it = profiles.iterator();
            while (it.hasNext()) {
                list.add(toTrackingProfile(it.next()));
            }
        } else {
            list = CollectionsKt.emptyList();
        }
        return list;
    }
}
