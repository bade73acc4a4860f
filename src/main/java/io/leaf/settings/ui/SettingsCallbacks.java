package io.leaf.settings.ui;

/**
 * Handlers for the actions raised by the settings UI. None returns a value.
 */
public interface SettingsCallbacks {


    void openDevices();

    void openSubscription();

    void onBack();

    void onLogout();

    void onRingtoneChanged();

    void onSupportClick();

    void onTrackingToggled();
}
