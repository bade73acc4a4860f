/*
 * Adapts LoopView's no-argument item-selected event to a callback that also receives the position
 * fixed at construction, so one LoopCallback can tell several loops apart.
 */
package io.leaf.ui.listener;

import io.leaf.statistics.ui.view.loop.LoopView;

public final class LoopScrollListener implements LoopView.OnItemSelectedListener {
    final LoopCallback loopCallback;
    final int position;

    public LoopScrollListener(LoopCallback loopCallback, int position) {
        this.loopCallback = loopCallback;
        this.position = position;
    }

    @Override
    public void onItemSelected() {
        loopCallback.onLoopItemSelected(position);
    }

    public interface LoopCallback {
        void onLoopItemSelected(int position);
    }
}
