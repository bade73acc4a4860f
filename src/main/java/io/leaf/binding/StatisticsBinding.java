/*
 * Abstract data-binding base for the statistics screen. It keeps typed references to the back and
 * close buttons, clock, loop and hole views, day and night segmented buttons, and the title,
 * subtitle, value, unit and empty texts. It also holds the visibility groups, divider, refresh
 * layout, list and a StatisticsCallbacks field for a subclass. The constructor passes the binding
 * component, root view and local field count to ViewDataBinding and stores the listed views as
 * fields.
 */
package io.leaf.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import io.leaf.statistics.ui.StatisticsCallbacks;
import io.leaf.statistics.ui.view.HoleView;
import io.leaf.statistics.ui.view.clockPie.ClockView;
import io.leaf.statistics.ui.view.dayNightControl.SegmentedControl;
import io.leaf.statistics.ui.view.dayNightControl.SegmentedControlButton;
import io.leaf.statistics.ui.view.loop.LoopView;

public abstract class StatisticsBinding extends ViewDataBinding {

    public final ImageButton backButton;

    public final ClockView clockView;

    public final TextView titleView;

    public final MaterialButton actionButton;

    public final LoopView loopView;

    public final SegmentedControlButton dayButton;

    public final ImageButton closeButton;

    public final Group emptyGroup;

    public final Group contentGroup;

    public final HoleView holeView;

    public final TextView subtitleView;

    public final Group chartGroup;

    public final Group summaryGroup;

    public final Group detailGroup;

    public final View divider;

    public final TextView valueView;

    public final TextView unitView;

    public final SegmentedControlButton nightButton;

    public final SwipeRefreshLayout refreshLayout;

    public final RecyclerView recyclerView;

    public final TextView emptyView;

    /**
     * This constructor does not set the field, so it stays null until it is assigned.
     */
    protected StatisticsCallbacks mViewModel;

    /**
     * Several parameters share a type, so fields are matched by position: holeView gets holeView2,
     * subtitleView gets textView3, contentGroup gets group2 and chartGroup gets group3.
     * summaryGroup gets group4, detailGroup gets group5, divider gets view2, valueView gets
     * textView7, unitView gets textView8 and emptyView gets textView9. A caller must pass the
     * views in exactly this order.
     */
    protected StatisticsBinding(Object obj, View view, int i, ImageButton imageButton, ClockView clockView, ConstraintLayout constraintLayout, TextView textView, MaterialButton materialButton, LoopView loopView, SegmentedControlButton segmentedControlButton, SegmentedControl segmentedControl, ImageButton imageButton2, Group group, Space space, HoleView holeView, TextView textView2, Space space2, Group group2, Space space3, HoleView holeView2, TextView textView3, Space space4, Group group3, Space space5, Space space6, HoleView holeView3, Space space7, TextView textView4, Space space8, Group group4, HoleView holeView4, TextView textView5, Group group5, HoleView holeView5, TextView textView6, View view2, TextView textView7, TextView textView8, SegmentedControlButton segmentedControlButton2, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, Space space9, View view3, TextView textView9) {
        super(obj, view, i);
        this.backButton = imageButton;
        this.clockView = clockView;
        this.titleView = textView;
        this.actionButton = materialButton;
        this.loopView = loopView;
        this.dayButton = segmentedControlButton;
        this.closeButton = imageButton2;
        this.emptyGroup = group;
        this.contentGroup = group2;
        this.holeView = holeView2;
        this.subtitleView = textView3;
        this.chartGroup = group3;
        this.summaryGroup = group4;
        this.detailGroup = group5;
        this.divider = view2;
        this.valueView = textView7;
        this.unitView = textView8;
        this.nightButton = segmentedControlButton2;
        this.refreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.emptyView = textView9;
    }
}
