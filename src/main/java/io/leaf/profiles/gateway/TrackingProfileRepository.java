/*
 * Defines the profile operations the app layer works with. It covers refreshing and saving
 * profiles, keeping a chosen order, per-profile changes to push notifications, ringtone and other
 * fields, and a set of yes/no checks that decide which hint prompt to show. observeProfiles is the
 * only member that does not suspend; it returns a Flow of the current profile list.
 */
package io.leaf.profiles.gateway;

import io.leaf.trackingProfiles.domain.model.Ringtone;
import io.leaf.trackingProfiles.domain.model.TrackingProfile;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TrackingProfileRepository {
    Object refreshProfiles(Continuation<? super Unit> continuation);

    Object getRingtones(Continuation<? super List<Ringtone>> continuation);

    Object saveOrder(List<TrackingProfile> profiles, Continuation<? super Unit> continuation);

    Object hasAnyProfiles(Continuation<? super Boolean> continuation);

    Object shouldShowWaitPrompt(Continuation<? super Boolean> continuation);

    Object shouldShowHowToStartPrompt(Continuation<? super Boolean> continuation);

    Object shouldShowHowToDisablePushNotificationsPrompt(Continuation<? super Boolean> continuation);

    Object shouldShowHowToRemoveProfilePrompt(Continuation<? super Boolean> continuation);

    kotlinx.coroutines.flow.Flow<List<TrackingProfile>> observeProfiles();

    Object saveProfiles(Continuation<? super Unit> continuation);

    Object setPushNotificationEnabled(TrackingProfile trackingProfile, boolean enabled, Continuation<? super Unit> continuation);

    Object updateProfile(TrackingProfile trackingProfile, Continuation<? super Unit> continuation);

    Object updateRingtone(TrackingProfile trackingProfile, Ringtone ringtone, Continuation<? super Unit> continuation);
}
