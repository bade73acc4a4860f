/*
 * Callbacks raised by a profile row. The toggle is a Kotlin Function3 that receives the profile,
 * the new checked state and the switch itself. Click, edit, delete and ringtone actions each
 * receive the affected profile.
 */
package io.leaf.trackingProfiles.ui.recycler;

import com.google.android.material.switchmaterial.SwitchMaterial;

import io.leaf.trackingProfiles.domain.model.TrackingProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public interface TrackingProfileListener {
    Function3<TrackingProfile, Boolean, SwitchMaterial, Unit> getOnToggle();

    void onProfileClick(TrackingProfile profile);

    void onProfileEdit(TrackingProfile profile);

    void onProfileDelete(TrackingProfile profile);

    void onProfileRingtone(TrackingProfile profile);
}
