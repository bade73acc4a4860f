package io.leaf.ui.listener;

import io.leaf.statistics.ui.view.clockPie.OnIndexSelectedListener;

/**
 * Listener da assegnare ad un grafico e che permette al chiamante di sapere
 * quale elemento del grafico è stato selezionato
 * @param pieCallback The selection callback
 * @param position Position passed back to the callback
 */
public final class PieSelectionListener implements OnIndexSelectedListener {
    final PieCallback pieCallback;
    final int position;

    public PieSelectionListener(PieCallback pieCallback, int position) {
        this.pieCallback = pieCallback;
        this.position = position;
    }

    @Override
    public void onIndexSelected(int index) {
        // The stored position goes first and the chart's selected index second, despite the
        // interface naming them view and position.
        pieCallback.onPieSelected(position, index);
    }

    public interface PieCallback {
        /**
         * The first argument is the listener's fixed position and the second is the selected chart
         * index.
         */
        void onPieSelected(int view, int position);
    }
}
