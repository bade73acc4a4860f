package io.leaf.ui.listener;

import android.view.View;

/**
 * Listener da assegnare ad un {@link View} e che permette al chiamante di sapere
 * quale elemento è stato premuto
 * @param launch The clickable callback
 * @param position Position passed back to the callback
 */
public final class PositionClickListener implements View.OnClickListener {
    final ClickHandler launch;
    final int position;

    public PositionClickListener(ClickHandler launch, int position) {
        this.launch = launch;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Always passes the position fixed at construction, never one read from the view. The
        // clicked view is forwarded unchanged.
        launch.handleClick(position, v);
    }

    public interface ClickHandler {
        void handleClick(int position, View view);
    }
}
