/*
 * Callback interface notified with a DailyStatistics group whenever that group changes.
 */
package io.leaf.statistics.ui.group;

import io.leaf.statistics.domain.model.DailyStatistics;

public interface GroupListener {
    void onGroupChanged(DailyStatistics statistics);
}
