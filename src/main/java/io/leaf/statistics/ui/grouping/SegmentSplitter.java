/*
 * Cuts a day's intervals at half-day boundaries and files each piece under the FilterConfiguration
 * of its half-day. split sorts the intervals by start and walks them against one current period.
 * An interval that crosses the period end is clipped; the period is then stored and advanced
 * twelve hours, and the same interval is revisited so its remainder lands in the next half. The
 * result map belongs to the instance, so entries accumulate across calls on one splitter.
 */
package io.leaf.statistics.ui.grouping;

import io.leaf.statistics.domain.model.ChildInterval;
import io.leaf.statistics.domain.model.DailyStatistics;
import io.leaf.statistics.domain.model.DateInterval;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SegmentSplitter {

    private HashMap<FilterConfiguration, DailyStatistics> segments = new HashMap<>();

    private FilterConfiguration startFilterOf(ChildInterval item) {
        long timeInMillis = item.getStart().getTimeInMillis();

        FilterConfiguration configuration = new FilterConfiguration(timeInMillis);
        configuration.updateAfternoon();

        return configuration;
    }

    public HashMap<FilterConfiguration, DailyStatistics> split(DailyStatistics statistics,
            boolean addParent) {
        List<ChildInterval> items = statistics.getIntervals();
        List<ChildInterval> result = new ArrayList<>();

        Collections.sort(items, new TimeSlotComparator());

        // items.get(0) requires a non-empty list; GroupManager.update checks this before calling.
        FilterConfiguration configuration = startFilterOf(items.get(0));
        DateInterval start = configuration.getPeriodStart();
        DateInterval end = configuration.getPeriodEnd();

        int i = 0;
        while (i < items.size()) {
            ChildInterval current = items.get(i);

            boolean inPeriod = current.getEnd().compareTo(end) == 0
                    || current.getEnd().compareTo(end) == -1;
            boolean beforePeriod = current.getStart().compareTo(start) == -1;
            boolean afterPeriod = current.getEnd().compareTo(end) == 1;
            boolean spanOver = current.getStart().compareTo(end) == 1;
            boolean enclosedWithin = beforePeriod && afterPeriod;

            // The interval starts after this period ends: store what was collected and jump to the
            // half-day of its start, without advancing i.
            if (spanOver) {
                segments.put(configuration, new DailyStatistics(result));
                result.clear();
                configuration = startFilterOf(current);
            } else {
                if (!inPeriod) {
                    // The interval runs past this half-day: clip it at the period end
                    ChildInterval item;
                    if (enclosedWithin) {
                        item = new ChildInterval(configuration.getPeriodStart(),
                                configuration.getPeriodEnd());
                    } else {
                        item = new ChildInterval(current.getStart(), configuration.getPeriodEnd());
                    }
                    result.add(item);
                    segments.put(configuration, new DailyStatistics(result));
                    result.clear();
                    // i stays put. For example, 10:00-14:00 first yields 10:00-11:59:59.999 here;
                    // on the next pass it starts before the afternoon period and yields
                    // 12:00-14:00.
                    configuration = configuration.nextPeriod();
                } else {
                    if (beforePeriod) {
                        result.add(
                                new ChildInterval(configuration.getPeriodStart(), current.getEnd()));
                    } else {
                        result.add(current);
                    }

                    i += 1;
                    if (i == items.size()) {
                        // Marks the final piece as the parent when the caller asks for it, before
                        // storing the last period.
                        if (addParent && (result.size() > 0)) {
                            result.get(result.size() - 1).setParent(true);
                        }
                        segments.put(configuration, new DailyStatistics(result));
                        break;
                    }
                    // Skips refreshing start and end, which change only when the configuration
                    // does.
                    continue;
                }
            }

            start = configuration.getPeriodStart();
            end = configuration.getPeriodEnd();
        }

        return segments;
    }
}
