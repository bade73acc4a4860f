/*
 * Navigation actions from the settings screen: a subscription action carrying an isFromPush flag
 * and an argument-free action to developer settings. Both are built through Companion's static
 * factories.
 */
package io.leaf.settings.ui;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.sowa.track.R;


public final class SettingsFragmentDirections {
    public static final Companion Companion = new Companion();

    /**
     * Private, so callers get it only as a NavDirections from Companion.toSubscription.
     */
    private static final class ToSubscription implements NavDirections {
        private final boolean isFromPush;

        public ToSubscription() {
            this(false);
        }

        public ToSubscription(boolean isFromPush) {
            this.isFromPush = isFromPush;
        }

        @Override
        public Bundle getArguments() {
            // The isFromPush key is always written, even when false, so the receiver always finds
            // it present.
            Bundle result = new Bundle();
            result.putBoolean("isFromPush", isFromPush);
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.to_subscription;
        }

        @Override
        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof ToSubscription) {
                    ToSubscription that = (ToSubscription) object;
                    if (isFromPush == that.isFromPush) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hashes the only field as 1 for true and 0 for false, consistent with equals.
            return isFromPush ? 1 : 0;
        }

        @Override
        public String toString() {
            return "ToSubscription(isFromPush=" + isFromPush + ")";
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Static, so the private Companion constructor does not block callers. This action carries
         * no arguments.
         */
        public static NavDirections toSettingsDev() {
            return new ActionOnlyNavDirections(R.id.to_settings_dev);
        }

        public static NavDirections toSubscription(boolean isFromPush) {
            return new ToSubscription(isFromPush);
        }
    }
}
