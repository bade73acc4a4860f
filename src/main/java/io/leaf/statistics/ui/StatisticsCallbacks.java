package io.leaf.statistics.ui;

import androidx.lifecycle.LiveData;

/**
 * Statistics screen actions. isLoading is LiveData so observers can follow changes in loading
 * state.
 */
public interface StatisticsCallbacks {


    void onBack();

    void onDismiss();

    void refresh();

    void setPeriod(int period);

    void setRefreshing(boolean refreshing);

    void showChart();

    void showEmpty();

    void showError();

    LiveData<Boolean> isLoading();
}
