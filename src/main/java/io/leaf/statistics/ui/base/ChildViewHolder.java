/*
 * View holder for one child interval row. Each bind sets the short and long texts, sizes the row,
 * and picks a background depending on whether it is the last row. It then installs fresh
 * long-click and touch listeners. The two listeners share a per-bind flag: a long press swaps in
 * the long text, and lifting or cancelling the touch restores the table background and swaps back.
 * The factory inflates the row layout and wraps it in a new holder.
 */
package io.leaf.statistics.ui.base;

import android.content.Context;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.sowa.track.R;

import io.leaf.binding.IntervalBaseBinding;
import io.leaf.statistics.domain.model.ChildInterval;

import kotlin.Triple;
import kotlin.jvm.internal.Ref;

import live.cupcake.android.structure.recycler.BaseViewHolder;

public final class ChildViewHolder extends BaseViewHolder<ChildInterval, ChildBindings, IntervalBaseBinding> {
    public static final ChildViewHolder.ViewHolderFactory Factory = new ChildViewHolder.ViewHolderFactory();

    public final void bind(ChildInterval item, Context context, boolean last) {
        int height;
        int bottomPadding;
        int backgroundRes;
        // Both texts are set on every bind; which one is visible is decided only by
        // updateIntervalVisibility.
        getViewBinding().longIntervalText.setText(item.longText(context));
        getViewBinding().shortIntervalText.setText(item.shortText(context));
        // The last row is taller; the extra height goes into its bottom padding
        Triple<Integer, Integer, Integer> dimensions = last ? new Triple<>(ChildDimensions.getLongHeight(), ChildDimensions.getHeightDifference(), R.drawable.table_child_last) : new Triple<>(ChildDimensions.getShortHeight(), 0, R.drawable.table_child);
        height = dimensions.getFirst();
        bottomPadding = dimensions.getSecond();
        backgroundRes = dimensions.getThird();
        // Height and padding are set explicitly for both cases, because a recycled holder may have
        // been laid out as the last row before.
        getViewBinding().content.getLayoutParams().height = height;
        FrameLayout content = getViewBinding().content;
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), bottomPadding);
        getViewBinding().content.setBackgroundResource(backgroundRes);
        // The flag is created anew on each bind, and the listeners below replace any earlier ones,
        // so state never leaks between recycled items.
        final Ref.BooleanRef longPressed = new Ref.BooleanRef();
        longPressed.element = false;
        getViewBinding().content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View it) {
                ChildViewHolder.this.updateIntervalVisibility(true);
                longPressed.element = true;
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        // Highlight while pressed; a long press shows the long interval until release or cancel
        getViewBinding().content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                switch(event.getAction()) {
                    // All other actions leave the row unchanged.
                    case MotionEvent.ACTION_DOWN:
                        ChildViewHolder.this.setSelectedBackground(last);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ChildViewHolder.this.setTableBackground(last);
                        // Only a touch that became a long press swaps the texts back; a short tap
                        // leaves the short text showing.
                        if (longPressed.element) {
                            ChildViewHolder.this.updateIntervalVisibility(false);
                        }

                        // Cleared on every release or cancel, so the next touch starts fresh.
                        longPressed.element = false;
                }

                // Not consuming the event lets the view's own handling run, which is what detects
                // the long click above.
                return false;
            }
        });
    }

    /**
     * Swaps the two texts with a 200 ms fade; the hidden text is GONE, so it takes no space.
     */
    private final void updateIntervalVisibility(boolean isVisible) {
        Fade fade = new Fade();
        fade.setDuration(200L);
        // The transition is started before the visibility changes so the fade animates them. It
        // covers the content view and its children.
        TransitionManager.beginDelayedTransition(getViewBinding().content, fade);
        getViewBinding().longIntervalText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        getViewBinding().shortIntervalText.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    private final void setTableBackground(boolean last) {
        int tableBackgroundRes;
        if (last) {
            tableBackgroundRes = R.drawable.table_child_last;
        } else {
            tableBackgroundRes = R.drawable.table_child;
        }

        getViewBinding().content.setBackgroundResource(tableBackgroundRes);
    }

    private final void setSelectedBackground(boolean last) {
        int selectedBackgroundRes;
        if (last) {
            selectedBackgroundRes = R.drawable.table_child_last_selected;
        } else {
            selectedBackgroundRes = R.drawable.table_child_selected;
        }

        getViewBinding().content.setBackgroundResource(selectedBackgroundRes);
    }

    public ChildViewHolder(IntervalBaseBinding viewBinding) {
        super(viewBinding);
    }

    public static final class ViewHolderFactory {
        public final ChildViewHolder create(ViewGroup parent) {
            // The layout is not attached to the parent here, because RecyclerView adds the view
            // itself.
            IntervalBaseBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.statistics_item_child, parent, false);
            return new ChildViewHolder(viewBinding);
        }

        /**
         * Private constructor, so the static Factory field is the only instance.
         */
        private ViewHolderFactory() {
        }
    }
}
