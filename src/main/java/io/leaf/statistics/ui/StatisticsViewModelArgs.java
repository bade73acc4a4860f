/*
 * Typed holder for a navigation id and an isFromPush flag read from a Bundle. The static
 * fromBundle forwards to Companion.fromBundle, which requires the id key and defaults the flag to
 * false. equals and hashCode compare both values.
 */
package io.leaf.statistics.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class StatisticsViewModelArgs implements NavArgs {

    public static final Companion Companion = new Companion();

    private final long id;

    private final boolean fromPush;


    public StatisticsViewModelArgs(long id, boolean fromPush) {

        this.id = id;
        this.fromPush = fromPush;
    }

    public static final StatisticsViewModelArgs fromBundle(Bundle bundle) {
        return Companion.fromBundle(bundle);
    }

    public final long getId() {
        return this.id;
    }

    public final boolean getIsFromPush() {
        return this.fromPush;
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof StatisticsViewModelArgs) {
                StatisticsViewModelArgs that = (StatisticsViewModelArgs) object;
                if (this.id == that.id && this.fromPush == that.fromPush) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For id 5 and fromPush true: Long.hashCode(5) = 5, times 31 gives 155, plus 1 gives 156.
        int result = Long.hashCode(this.id) * 31;
        return result + (this.fromPush ? 1 : 0);
    }

    @Override
    public String toString() {
        return "StatisticsViewModelArgs(id=" + this.id + ", isFromPush=" + this.fromPush + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public final StatisticsViewModelArgs fromBundle(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // The class loader is set before any read, so values inside the Bundle resolve with
            // this app's classes.
            bundle.setClassLoader(StatisticsViewModelArgs.class.getClassLoader());
            // Only the key's presence is checked, and a missing id throws IllegalArgumentException
            // instead of silently reading 0.
            if (!bundle.containsKey("id")) {
                throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
            }
            long id = bundle.getLong("id");
            // A missing isFromPush falls back to false.
            boolean isFromPush = bundle.containsKey("isFromPush") ? bundle.getBoolean("isFromPush") : false;
            return new StatisticsViewModelArgs(id, isFromPush);
        }
    }
}
