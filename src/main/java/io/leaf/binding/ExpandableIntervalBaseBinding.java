/*
 * Holds the views of an expandable interval row and its two bound variables, the DailyStatistics
 * item and the GroupListener. A concrete subclass sets these variables, reads them to bind the
 * title and uses them to handle taps.
 */
package io.leaf.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.cachapa.expandablelayout.ExpandableLayout;

import io.leaf.statistics.domain.model.DailyStatistics;
import io.leaf.statistics.ui.group.GroupListener;

public abstract class ExpandableIntervalBaseBinding extends ViewDataBinding {

    public final ConstraintLayout root;
    public final FrameLayout container;
    public final ExpandableLayout expandableContainer;
    public final RecyclerView intervals;
    public final TextView longIntervalText;
    public final TextView shortIntervalText;
    public final TextView titleText;

    protected DailyStatistics mProfileData;
    protected GroupListener mViewModel;

    protected ExpandableIntervalBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout container
        , FrameLayout frame
        , ExpandableLayout expandableContainer
        , RecyclerView intervals
        , TextView longIntervalText
        , TextView shortIntervalText
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The ConstraintLayout argument is stored as root and the FrameLayout as container, so
        // field names differ from parameter names. A subclass that calls setOnClickListener on
        // container attaches it to the FrameLayout.
        this.root = container;
        this.container = frame;
        this.expandableContainer = expandableContainer;
        this.intervals = intervals;
        this.longIntervalText = longIntervalText;
        this.shortIntervalText = shortIntervalText;
        this.titleText = titleText;
    }

    public GroupListener getViewModel() {
        return mViewModel;
    }
}
