/*
 * Callbacks for each settings screen action, such as back, subscription, license and developer
 * settings.
 */
package io.leaf.settings.ui;

public interface SettingsCallbacks {


    void onWriteToUsClick();

    void openSubscription();

    void onBack();

    void openDevSettings();

    void onSupportClick();

    void onAboutClick();

    void openLicense();
}
