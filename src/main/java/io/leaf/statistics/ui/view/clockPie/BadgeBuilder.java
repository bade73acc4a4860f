/*
 * Builds the time labels for a run of intervals on the clock dial. The run's span, from the first
 * start to the last end, becomes a rotated ArcSegment. Long spans get a label at each end. Shorter
 * spans get one start-time label, placed according to the three-hour quarter the span falls in.
 */
package io.leaf.statistics.ui.view.clockPie;

import io.leaf.statistics.domain.model.ChildInterval;
import io.leaf.statistics.domain.model.DateInterval;
import java.util.ArrayList;
import java.util.List;

public class BadgeBuilder {
    public static List<Badge> buildBadges(List<ChildInterval> segments) {
        ChildInterval span = spanOf(segments);
        List<Badge> badges = new ArrayList<>();
        ArcSegment arc = new ArcSegment(span, true);
        arc.rotate();
        if (span.isLong()) {
            String startTime = span.getStart().toString();
            badges.add(new Badge(arc.getStartAngle(), startTime));
            String endTime = span.getEnd().toString();
            badges.add(new Badge(arc.getEndAngle(), endTime));
        } else {
            float midAngle = arc.getMidAngle();
            String startTime = span.getStart().toString();
            int quarter = commonQuarter(span);
            // Quarters 1 and 3 use the start edge, 2 and 4 the end edge. E.g. 1:10-1:40 is
            // labelled at its start angle, while 2:30-3:30 spans quarters 1 and 2 and gets the
            // midpoint.
            if (quarter != 0) {
                // Within a single quarter the label sits on the arc's start or end edge
                switch (quarter) {
                    case 1:
                    case 3:
                        badges.add(new Badge(arc.getStartAngle(), startTime));
                        break;
                    case 2:
                    case 4:
                        badges.add(new Badge(arc.getEndAngle(), startTime));
                        break;
                    default:
                        return badges;
                }
            } else {
                badges.add(new Badge(midAngle, startTime));
            }
        }

        return badges;
    }

    /**
     * Assumes the list is ordered and non-empty; an empty list makes get(0) throw.
     */
    public static ChildInterval spanOf(List<ChildInterval> childInterval) {
        DateInterval start = (childInterval.get(0)).getStart();
        DateInterval end = (childInterval.get(childInterval.size() - 1)).getEnd();
        return new ChildInterval(start, end);
    }

    /**
     * Splits hours 0-11 into four three-hour quarters; any other hour maps to 0, which
     * commonQuarter's caller treats as no shared quarter.
     */
    private static int quarterOf(DateInterval dateInterval) {
        switch (dateInterval.getHour()) {
            case 0:
            case 1:
            case 2:
                return 1;
            case 3:
            case 4:
            case 5:
                return 2;
            case 6:
            case 7:
            case 8:
                return 3;
            case 9:
            case 10:
            case 11:
                return 4;
            default:
                return 0;
        }
    }

    private static int commonQuarter(ChildInterval childInterval) {
        int startQuarter = quarterOf(childInterval.getStart());
        if (startQuarter != quarterOf(childInterval.getEnd())) {
            return 0;
        }
        return startQuarter;
    }
}
