/*
 * Formats a profile's online flag and last-online time as text, using a Calendar supplied by the
 * caller.
 */
package io.leaf.time.domain;

import java.util.Calendar;

public interface TimeFormatter {
    String formatLastOnline(boolean online, long lastOnline, Calendar calendar);
}
