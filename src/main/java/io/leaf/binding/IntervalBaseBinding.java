/*
 * Holds the content frame and the short and long interval text views of an interval row, plus a
 * ChildBindings view model field that the subclass assigns.
 */
package io.leaf.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import io.leaf.statistics.ui.base.ChildBindings;

public abstract class IntervalBaseBinding extends ViewDataBinding {

    public final FrameLayout content;
    public final TextView longIntervalText;
    public final TextView shortIntervalText;

    /**
     * IntervalBinding.setIntervalViewModel assigns this without marking anything dirty.
     */
    protected ChildBindings mViewModel;

    protected IntervalBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout content
        , TextView longIntervalText
        , TextView shortIntervalText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.longIntervalText = longIntervalText;
        this.shortIntervalText = shortIntervalText;
    }
}
