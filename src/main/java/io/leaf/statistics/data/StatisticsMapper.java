/*
 * Turns a statistics response for one profile into the domain Statistics. The first entry supplies
 * the id, display name, online flag and last-online text, and its online intervals become the
 * daily statistics. A missing or empty response is reported by throwing NoDataException, so
 * callers must catch it instead of checking for an empty result.
 */
package io.leaf.statistics.data;

import io.leaf.statistics.domain.model.ChildInterval;
import io.leaf.statistics.domain.model.DailyStatistics;
import io.leaf.statistics.domain.model.DateInterval;
import io.leaf.statistics.domain.model.NoDataException;
import io.leaf.statistics.domain.model.Statistics;
import io.leaf.statistics.gateway.dto.StatisticsListResponse;
import io.leaf.statistics.gateway.dto.TimeIntervalResponse;
import io.leaf.time.domain.TimeFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StatisticsMapper {
    private final TimeFormatter timeFormatter;

    public StatisticsMapper(TimeFormatter timeFormatter) {
        Intrinsics.checkNotNullParameter(timeFormatter, "timeFormatter");
        this.timeFormatter = timeFormatter;
    }

    /**
     * Interval bounds arrive in seconds and are converted to milliseconds, with a missing bound
     * taken as 0. For example, begin 120 and end 180 become 120000 and 180000 ms.
     */
    private final ChildInterval toTimeRange(TimeIntervalResponse timeIntervalResponse) {
        Long begin = timeIntervalResponse.getBegin();
        long endSeconds = 0;
        long startMillis = (begin != null ? begin : 0L) * 1000;
        Long end = timeIntervalResponse.getEnd();
        if (end != null) {
            endSeconds = end;
        }
        ChildInterval childInterval = new ChildInterval(new DateInterval(startMillis), new DateInterval(endSeconds * 1000));
        // Intervals without a positive duration are replaced by their normalized form
        return childInterval.getDuration() <= 0 ? childInterval.normalized() : childInterval;
    }

    /**
     * Only the first entry of the list is read; any further entries are ignored.
     */
    public final Statistics toStatisticsEntry(StatisticsListResponse statisticsListResponse) {
        List list;
        Intrinsics.checkNotNullParameter(statisticsListResponse, "response");
        // The backend answers with an empty list for a profile it has no statistics of
        if (statisticsListResponse.getResponse() == null || statisticsListResponse.getResponse().isEmpty()) {
            throw new NoDataException();
        }
        Long id = statisticsListResponse.getResponse().get(0).getId();
        long statisticsId = id != null ? id : 0L;
        // The name wins when it is non-empty. Otherwise profileId is used, or an empty string if
        // that is missing too. For example, name "" and profileId "abc" give "abc".
        String profileId = statisticsListResponse.getResponse().get(0).getName() == null || statisticsListResponse.getResponse().get(0).getName().length() == 0 ? statisticsListResponse.getResponse().get(0).getProfileId() == null ? "" : statisticsListResponse.getResponse().get(0).getProfileId() : statisticsListResponse.getResponse().get(0).getName() == null ? "" : statisticsListResponse.getResponse().get(0).getName();
        Integer online = statisticsListResponse.getResponse().get(0).getOnline();
        // As with profiles, online counts as true only when it is exactly 1, and a missing
        // last-online time becomes 0 before formatting.
        boolean isOnline = online != null && online == 1;
        Long lastOnline = statisticsListResponse.getResponse().get(0).getLastOnline();
        long lastOnlineTime = lastOnline != null ? lastOnline : 0L;
        Calendar calendar = Calendar.getInstance();
        String lastOnlineText = timeFormatter.formatLastOnline(isOnline, lastOnlineTime, calendar);
        List<TimeIntervalResponse> onlineStats = statisticsListResponse.getResponse().get(0).getOnlineStats();
        // A missing interval list yields statistics with no intervals instead of an exception.
        if (onlineStats != null) {
            List arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(onlineStats, 10));
            Iterator<TimeIntervalResponse> it = onlineStats.iterator();
            while (it.hasNext()) {
                arrayList.add(toTimeRange(it.next()));
            }
            list = arrayList;
        } else {
            list = CollectionsKt.emptyList();
        }
        return new Statistics(statisticsId, lastOnlineText, profileId, isOnline, new DailyStatistics(list));
    }
}
