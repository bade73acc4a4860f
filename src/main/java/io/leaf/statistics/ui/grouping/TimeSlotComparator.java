/*
 * Orders intervals by start alone via DateInterval.compareTo; intervals sharing a start compare
 * equal.
 */
package io.leaf.statistics.ui.grouping;

import io.leaf.statistics.domain.model.ChildInterval;
import java.util.Comparator;

public class TimeSlotComparator implements Comparator<ChildInterval> {

    @Override public int compare(ChildInterval a, ChildInterval b) {
        return a.getStart().compareTo(b.getStart());
    }
}
