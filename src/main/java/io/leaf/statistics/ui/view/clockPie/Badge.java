/*
 * Immutable label that holds a display string and the angle it sits at, with value equality on
 * both fields.
 */
package io.leaf.statistics.ui.view.clockPie;

import kotlin.jvm.internal.Intrinsics;

public final class Badge {
    private float angle;
    private final String time;

    public Badge(float angle, String time) {
        this.angle = angle;
        this.time = time;
        // Replaces the raw value with angle + 90, wrapped into 0-360, which undoes the 270 added
        // by ArcSegment.rotate, e.g. 315 becomes 45.
        this.angle = (angle + 90) % 360;
    }

    public final float getAngle() {
        return this.angle;
    }

    public final String getTime() {
        return this.time;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Badge) {
                Badge badge = (Badge) other;
                // Float.compare matches NaN to NaN and tells 0.0 from -0.0; Intrinsics.areEqual
                // compares the times null-safely.
                if (Float.compare(this.angle, badge.angle) == 0 && Intrinsics.areEqual(this.time, badge.time)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines 31 times the angle's bits with the time's hash, which is 0 when time is null.
        int result = Float.floatToIntBits(this.angle) * 31;
        String time = this.time;
        int timeHash = 0;
        if (time != null) {
            timeHash = time.hashCode();
        }

        return result + timeHash;
    }

    @Override
    public String toString() {
        return "Badge(angle=" + this.angle + ", time=" + this.time + ")";
    }
}
