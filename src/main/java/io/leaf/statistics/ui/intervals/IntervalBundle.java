/*
 * Value holder pairing a GroupManager with a FilterConfiguration. Both are stored in final fields
 * at construction and exposed through getters; the class has no other behaviour.
 */
package io.leaf.statistics.ui.intervals;

import io.leaf.statistics.ui.grouping.FilterConfiguration;
import io.leaf.statistics.ui.grouping.GroupManager;

public final class IntervalBundle {
    private final GroupManager intervalManager;
    private final FilterConfiguration filterConfiguration;

    public IntervalBundle(GroupManager intervalManager, FilterConfiguration filterConfiguration) {
        super();
        this.intervalManager = intervalManager;
        this.filterConfiguration = filterConfiguration;
    }

    public final FilterConfiguration getFilterConfiguration() {
        return filterConfiguration;
    }

    public final GroupManager getIntervalManager() {
        return intervalManager;
    }
}
