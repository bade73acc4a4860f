/*
 * Splits one set of intervals into runs of neighbours that can be merged, and makes each run its
 * own DailyStatistics. build sorts the intervals by start, returns a single group for one
 * interval, and otherwise walks adjacent pairs through canUnite.
 */
package io.leaf.statistics.ui.grouping;

import io.leaf.statistics.domain.model.ChildInterval;
import io.leaf.statistics.domain.model.DailyStatistics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupBuilder {

    private List<ChildInterval> items;

    public GroupBuilder(DailyStatistics statistics) {
        this.items = statistics.getIntervals();
    }

    private DailyStatistics range(int start, int end) {
        List<ChildInterval> result = new ArrayList<ChildInterval>();

        while (start <= end) {
            result.add(items.get(start));
            start += 1;
        }

        return new DailyStatistics(result);
    }

    /**
     * Closes a run at each pair that cannot unite. The last pair is handled inside the loop, where
     * count steps past size - 2 so the closing range includes the final item. Runs are inserted at
     * index 0, so the latest run comes first; e.g. A,B,C where only A-B unite gives [C], [A,B].
     */
    private List<DailyStatistics> groupRuns() {
        List<DailyStatistics> segments = new ArrayList<>();

        if (items.size() == 0) {
            return segments;
        }

        int count = 0;
        int startIndex = 0;

        while (count < items.size() - 1) {
            boolean lastIteration = count == items.size() - 2;
            boolean unite = items.get(count).canUnite(items.get(count + 1));

            if (lastIteration) {
                if (!unite) {
                    segments.add(0, range(startIndex, count));
                    startIndex = count + 1;
                }

                count += 1;
            }

            if (!unite || lastIteration) {
                segments.add(0, range(startIndex, count));
                startIndex = count + 1;
            }

            count += 1;
        }

        return segments;
    }

    private List<DailyStatistics> singleGroup() {
        List<DailyStatistics> segments = new ArrayList<>();
        segments.add(new DailyStatistics(items));

        return segments;
    }

    public List<DailyStatistics> build() {
        // Sorts the list returned by getIntervals in place before grouping.
        Collections.sort(items, new TimeSlotComparator());

        if (items.size() == 1) {
            return singleGroup();
        }

        return groupRuns();
    }
}
