/*
 * Converts an interval into angles on a twelve-hour dial, at 30 degrees per hour, for drawing and
 * hit-testing. The constructors compute and normalise the angles, and rotate shifts them by 270
 * degrees. For narrow arcs pad must run before contains, because contains then reads the padded
 * bounds.
 */
package io.leaf.statistics.ui.view.clockPie;

import io.leaf.statistics.domain.model.ChildInterval;

public class ArcSegment {

    private float endAngle;

    private float paddedEnd = -1f;

    private float paddedStart = -1f;

    private float startAngle;

    private boolean wrapsDay = false;

    public ArcSegment(ChildInterval item) {
        startAngle = startAngleOf(item);
        endAngle = endAngleOf(item);

        normalize();
    }

    public ArcSegment(ChildInterval item, boolean wrap) {
        startAngle = startAngleOf(item);
        endAngle = endAngleOf(item);

        normalize();

        if (wrap && item.isLong()) {
            this.wrapsDay = true;
        }
    }

    /**
     * E.g. 2:15:00 gives 60 + 7.5 + 0 = 67.5 degrees; afternoon hours exceed 360 until normalize
     * reduces them.
     */
    private float endAngleOf(ChildInterval item) {
        return item.getEnd().getHour() * 30 + item.getEnd().getMinute() * 30 / 60f +
                item.getEnd().getSecond() * 30 / 3600f;
    }

    private float startAngleOf(ChildInterval item) {
        return item.getStart().getHour() * 30 + item.getStart().getMinute() * 30 / 60f +
                item.getStart().getSecond() * 30 / 3600f;
    }

    /**
     * End is pushed past start before the modulo, so an arc crossing the top of the dial ends with
     * endAngle below startAngle, e.g. 23:00-01:00 becomes 330 and 30.
     */
    private void normalize() {
        while (startAngle < 0) {
            startAngle += 360F;
        }

        while (endAngle < 0) {
            endAngle += 360F;
        }

        while (endAngle < startAngle) {
            endAngle += 360F;
        }

        startAngle %= 360F;
        endAngle %= 360F;
    }

    public void rotate() {
        startAngle += 270F;
        endAngle += 270F;
    }

    /**
     * Before pad runs, both padded bounds are -1, so a narrow arc matches no angle of 0 or above.
     */
    public boolean contains(double rotatedStartAngle) {
        if (isNarrow()) {
            return rotatedStartAngle <= paddedEnd && rotatedStartAngle >= paddedStart;
        }

        return rotatedStartAngle <= endAngle && rotatedStartAngle >= startAngle;
    }

    public void pad(double rotatedStartAngle) {
        // Widen narrow arcs to a 15 degree minimum on each side
        float increment = 15.0F - (endAngle - startAngle);

        paddedStart = startAngle - increment;
        paddedEnd = endAngle + increment;

        // E.g. an arc from 2 to 4 pads to -11..17 and shifts to 349..377, so a probe at 355 falls
        // inside.
        if (paddedStart < 0 && rotatedStartAngle >= 352.5) {
            paddedStart += 360f;
            paddedEnd += 360f;
        }
    }

    public float getEndAngle() {
        return endAngle;
    }

    public float getMidAngle() {
        return (startAngle + endAngle) / 2;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public float getRotatedStart() {
        return startAngle + 270F;
    }

    public float getSweep() {
        // The two 270s cancel, so the sweep is endAngle - startAngle.
        return (endAngle + 270F) - (startAngle + 270F);
    }

    public boolean isWrapsDay() {
        return wrapsDay;
    }

    public boolean isNarrow() {
        return endAngle - startAngle < 15.0F;
    }
}
