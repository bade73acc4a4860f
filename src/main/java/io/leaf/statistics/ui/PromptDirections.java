/*
 * Navigation actions from this screen: a prompt action carrying a required title, an optional
 * message and button text and an optional NullableInt image, plus an argument-free action to
 * tracking profiles. ShowPrompt packs its fields into a Bundle under fixed keys and compares by
 * all four values.
 */
package io.leaf.statistics.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.sowa.track.R;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import live.cupcake.android.utils.NullableInt;

public final class PromptDirections {
    public static final Companion Companion = new Companion();

    private static final class ShowPrompt implements NavDirections {
        private final String title;
        private final String message;
        private final String button;
        private final NullableInt image;

        public ShowPrompt(String title, String message, String button, NullableInt image) {
            // Only title is null-checked, while message, button and image may be null.
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
            this.message = message;
            this.button = button;
            this.image = image;
        }

        @Override
        public Bundle getArguments() {
            Bundle result = new Bundle();
            // Null strings are still put, so each of these keys is present in the Bundle even with
            // a null value.
            result.putString("title", title);
            result.putString("message", message);
            result.putString("button", button);
            // The type check picks whichever Bundle method NullableInt fits, testing Parcelable
            // first. If it fits neither, no image key is written at all.
            if (Parcelable.class.isAssignableFrom(NullableInt.class)) {
                result.putParcelable("image", image);
            } else if (Serializable.class.isAssignableFrom(NullableInt.class)) {
                result.putSerializable("image", (Serializable) (Object) image);
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.show_prompt;
        }

        @Override
        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof ShowPrompt) {
                    ShowPrompt that = (ShowPrompt) object;
                    if (Intrinsics.areEqual(title, that.title) && Intrinsics.areEqual(message, that.message)
                            && Intrinsics.areEqual(button, that.button) && Intrinsics.areEqual(image, that.image)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Null-safe hash over the four fields in order. With title "a" (hash 97) and the rest
            // null: 97*31 = 3007, 3007*31 = 93217, 93217*31 = 2889727, and the null image adds 0.
            int result = (title != null ? title.hashCode() : 0) * 31;
            result = (result + (message != null ? message.hashCode() : 0)) * 31;
            result = (result + (button != null ? button.hashCode() : 0)) * 31;
            return result + (image != null ? image.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "ShowPrompt(title=" + title + ", message=" + message + ", button=" + button + ", image=" + image + ")";
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public static NavDirections showPrompt(String title, String message, String button, NullableInt image) {
            // A null title fails here, before ShowPrompt's own check is reached.
            Intrinsics.checkNotNullParameter(title, "title");
            return new ShowPrompt(title, message, button, image);
        }

        public static NavDirections toTrackingProfiles() {
            return new ActionOnlyNavDirections(R.id.to_tracking_profiles);
        }
    }
}
