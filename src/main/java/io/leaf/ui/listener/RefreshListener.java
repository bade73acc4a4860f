package io.leaf.ui.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Listener da assegnare ad un {@link SwipeRefreshLayout} e che inoltra al chiamante
 * l'evento di refresh insieme alla posizione.
 *
 * @param refreshCallback The refresh callback
 * @param position Position passed back to the callback
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RefreshCallback refreshCallback;
    final int position;

    public RefreshListener(RefreshCallback refreshCallback, int position) {
        this.refreshCallback = refreshCallback;
        this.position = position;
    }

    public interface RefreshCallback {
        void onRefresh(final int position);
    }

    @Override
    public void onRefresh() {
        // The swipe event carries no data. The stored position lets one callback tell which layout
        // was refreshed.
        refreshCallback.onRefresh(position);
    }
}
