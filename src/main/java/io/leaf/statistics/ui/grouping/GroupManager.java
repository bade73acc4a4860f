/*
 * Keeps, per half-day, the grouped intervals shown for that period. update splits a day's
 * statistics into half-day segments with SegmentSplitter, then builds groups for each segment with
 * GroupBuilder. getGroups looks them up by any FilterConfiguration equal to the stored key.
 */
package io.leaf.statistics.ui.grouping;

import io.leaf.statistics.domain.model.DailyStatistics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupManager {

    private HashMap<FilterConfiguration, DailyStatistics> segmentMap = new HashMap<>();

    private HashMap<FilterConfiguration, List<DailyStatistics>> groupMap = new HashMap<>();

    private void splitInto(DailyStatistics statistics, boolean addParent) {
        SegmentSplitter splitter = new SegmentSplitter();

        segmentMap = splitter.split(statistics, addParent);
    }

    private List<DailyStatistics> groupOf(DailyStatistics statistics) {
        GroupBuilder builder = new GroupBuilder(statistics);
        return builder.build();
    }

    private void regroupAll() {
        for (Map.Entry<FilterConfiguration, DailyStatistics> entry : segmentMap.entrySet()) {
            FilterConfiguration configuration = entry.getKey();
            DailyStatistics statistics = entry.getValue();

            List<DailyStatistics> groups = groupOf(statistics);

            groupMap.put(configuration, groups);
        }
    }

    public void update(DailyStatistics statistics, boolean toggleState) {
        // An empty day returns early and leaves the maps from the previous update in place; the
        // splitter reads the first interval, so it needs at least one.
        if (statistics.getIntervals().size() == 0) {
            return;
        }
        splitInto(statistics, toggleState);
        regroupAll();
    }

    /**
     * Returns the stored list itself after clearing the selected and expanded flags on every
     * group; a half-day with no entry yields a new empty list.
     */
    public List<DailyStatistics> getGroups(FilterConfiguration configuration) {
        List<DailyStatistics> groups = groupMap.get(configuration);

        if (groups == null) {
            return new ArrayList<>();
        }

        for (DailyStatistics group : groups) {
            group.setSelected(false);
            group.setExpanded(false);
        }

        return groups;
    }
}
