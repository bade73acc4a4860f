/*
 * Callback that RingtoneAdapter invokes with the ringtone the user just clicked.
 */
package io.leaf.trackingProfiles.ui.changeRingtone.adapter;

import io.leaf.trackingProfiles.domain.model.Ringtone;

public interface RingtoneSelectionListener {
    void onRingtoneSelected(Ringtone ringtone);
}
