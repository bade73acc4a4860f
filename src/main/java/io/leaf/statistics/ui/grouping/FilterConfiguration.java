/*
 * Identifies one half-day (midnight to noon, or noon to midnight) from a millisecond timestamp
 * plus an afternoon flag, and serves as a map key for the grouping code. The static helpers move a
 * timestamp to the first or last millisecond of its half-day, or forward twelve hours. All of them
 * go through one shared Calendar whose time each call sets before reading. The constructor does
 * not derive the afternoon flag, so updateAfternoon or setAfternoon must run before the period
 * bounds or equality reflect the right half.
 */
package io.leaf.statistics.ui.grouping;

import io.leaf.statistics.domain.model.DateInterval;
import java.util.Calendar;

public class FilterConfiguration {

    private boolean afternoon;

    /**
     * Shared by every instance and static helper. Each use sets its time first, so results depend
     * only on the argument and on the default time zone captured when the class loads.
     */
    private static Calendar calendar = Calendar.getInstance();

    private long time;

    public FilterConfiguration(long time) {
        this.time = time;
    }

    private int fieldOf(long time, int field) {
        calendar.setTimeInMillis(time);

        return calendar.get(field);
    }

    /**
     * Keeps the date and moves the clock to 23:59:59.999 for the afternoon half or 11:59:59.999
     * for the morning half, e.g. any time on a day with afternoon true maps to that day's last
     * millisecond.
     */
    public static long toEndOfPeriod(long time, boolean afternoon) {
        calendar.setTimeInMillis(time);

        if (afternoon) {
            calendar.set(Calendar.HOUR_OF_DAY, 23);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 11);
        }

        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        return calendar.getTimeInMillis();
    }

    /**
     * Uses Calendar.add, so the date rolls over: 18:00 moves to 06:00 on the next day.
     */
    public static long plusTwelveHours(long time) {
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.HOUR_OF_DAY, 12);

        return calendar.getTimeInMillis();
    }

    public static long toStartOfPeriod(long time, boolean afternoon) {
        calendar.setTimeInMillis(time);

        if (afternoon) {
            calendar.set(Calendar.HOUR_OF_DAY, 12);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
        }

        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    public DateInterval getPeriodEnd() {
        long periodEnd = toEndOfPeriod(time, afternoon);
        return new DateInterval(periodEnd);
    }

    public DateInterval getPeriodStart() {
        long periodStart = toStartOfPeriod(time, afternoon);
        return new DateInterval(periodStart);
    }

    /**
     * Two configurations are equal when they share the afternoon flag, the month and the day of
     * month; year and time of day are not compared.
     */
    @Override public boolean equals(Object configuration) {
        if (this == configuration) {
            return true;
        }

        if (configuration == null || FilterConfiguration.class != configuration.getClass()) {
            return false;
        }

        FilterConfiguration other = (FilterConfiguration) configuration;

        if (this.afternoon != other.afternoon) {
            return false;
        }

        if (fieldOf(this.time, Calendar.MONTH) != fieldOf(other.time, Calendar.MONTH)) {
            return false;
        }

        if (fieldOf(this.time, Calendar.DAY_OF_MONTH) !=
                fieldOf(other.time, Calendar.DAY_OF_MONTH)) {
            return false;
        }

        return true;
    }

    public boolean getAfternoon() {
        return afternoon;
    }

    /**
     * Adds twelve hours to this time and derives the flag from the result, e.g. 10:00 becomes
     * 22:00 the same day with afternoon true, and 23:00 becomes 11:00 the next day with afternoon
     * false.
     */
    public FilterConfiguration nextPeriod() {
        long next = plusTwelveHours(time);

        FilterConfiguration configuration = new FilterConfiguration(next);
        configuration.updateAfternoon();

        return configuration;
    }

    /**
     * Hashes the same three fields that equals compares, so equal keys land in the same bucket.
     */
    @Override public int hashCode() {
        int result = 17;
        result = 37 * result + fieldOf(this.time, Calendar.DAY_OF_MONTH);
        result = 37 * result + fieldOf(this.time, Calendar.MONTH);
        result = 37 * result + (afternoon ? 1 : 0);
        return result;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Afternoon means hour 12 or later on the 24-hour clock.
     */
    public void updateAfternoon() {
        setAfternoon(fieldOf(time, Calendar.HOUR_OF_DAY) >= 12);
    }

    public void setAfternoon(boolean afternoon) {
        this.afternoon = afternoon;
    }

    @Override public String toString() {
        return "FilterConfiguration{" + "time=" + time + ", isAfternoon=" + afternoon + '}';
    }
}
