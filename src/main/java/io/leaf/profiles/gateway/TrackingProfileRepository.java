package io.leaf.profiles.gateway;

import io.leaf.trackingProfiles.domain.model.ProfileSyncInfo;
import io.leaf.trackingProfiles.domain.model.Ringtone;
import io.leaf.trackingProfiles.domain.model.TrackingProfile;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TrackingProfileRepository {
    Object clearProfiles(Continuation<? super Unit> continuation);

    Object getRingtones(Continuation<? super List<Ringtone>> continuation);

    Object getSyncInfo(Continuation<? super ProfileSyncInfo> continuation);

    Object hasAnyProfiles(Continuation<? super Boolean> continuation);

    Object isBatteryOptimized(Continuation<? super Boolean> continuation);

    Object isFirstLaunch(Continuation<? super Boolean> continuation);

    Object isPushEnabled(Continuation<? super Boolean> continuation);

    Object isSyncing(Continuation<? super Boolean> continuation);

    kotlinx.coroutines.i3.b<List<TrackingProfile>> observeProfiles();

    Object saveProfiles(List<TrackingProfile> profiles, Continuation<? super Unit> continuation);

    Object setPushNotificationEnabled(TrackingProfile trackingProfile, boolean enabled, Continuation<? super Unit> continuation);

    Object updateProfile(TrackingProfile trackingProfile, Continuation<? super Unit> continuation);

    Object updateRingtone(TrackingProfile trackingProfile, Ringtone ringtone, Continuation<? super Unit> continuation);
}
