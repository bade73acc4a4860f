/*
 * Contract for the profiles screen: observable loading and empty flags, plus add, sync and refresh
 * actions.
 */
package io.leaf.trackingProfiles.ui;

import androidx.lifecycle.LiveData;

public interface ProfilesViewModel {
    LiveData<Boolean> getLoading();

    LiveData<Boolean> getEmpty();

    void onAddClicked();

    void onSyncClicked();

    void onRefresh();
}
