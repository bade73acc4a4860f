/*
 * Defines storage access for tracking profiles and related data. It covers reading one or all
 * profiles, querying profiles or package lists by string parameters, ringtones, inserting and
 * saving profiles, per-profile field and flag updates keyed by id, and clearing the cache. Every
 * member suspends except observeProfileList, which instead returns a Flow that emits the profile
 * list.
 */
package io.leaf.profiles.gateway;

import io.leaf.trackingProfiles.domain.model.PackagesInfo;
import io.leaf.trackingProfiles.domain.model.Ringtone;
import io.leaf.trackingProfiles.domain.model.TrackingProfile;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TrackingProfileDataSource {
    Object clearCache(Continuation<? super Unit> continuation);

    Object getAllProfiles(Continuation<? super List<TrackingProfile>> continuation);

    Object getPackagesInfo(Map<String, String> params, Continuation<? super PackagesInfo> continuation);

    Object getProfile(long id, Continuation<? super TrackingProfile> continuation);

    Object getRingtones(Continuation<? super List<Ringtone>> continuation);

    Object insertProfiles(TrackingProfile[] trackingProfiles, Continuation<? super Unit> continuation);

    kotlinx.coroutines.flow.Flow<List<TrackingProfile>> observeProfileList();

    Object queryProfiles(Map<String, String> params, Continuation<? super List<TrackingProfile>> continuation);

    Object saveAll(List<TrackingProfile> profiles, Continuation<? super Unit> continuation);

    Object updateProfileFields(long id, Map<String, String> params, Continuation<? super Unit> continuation);

    Object updateProfileFlags(long id, boolean enabled, Map<String, String> params, Continuation<? super Unit> continuation);
}
