/*
 * Binds the statistics screen to a StatisticsCallbacks view model. Taps, loop-wheel scrolls,
 * pull-to-refresh and pie selections each go through a small listener object built in the
 * constructor with its own source id. Each of these listeners calls back into this class, which
 * forwards to the view model only when one is set. The one bound value is the view model's
 * isLoading LiveData, registered as local field 0, so a change marks the binding dirty and drives
 * the refresh spinner. Setters and observers set bits in mDirtyFlags, and executeBindings consumes
 * them in one pass.
 */
package io.leaf.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sowa.track.R;

import io.leaf.statistics.ui.view.clockPie.OnIndexSelectedListener;
import io.leaf.statistics.ui.view.loop.LoopView;

public class StatisticsBindingImpl extends StatisticsBinding implements io.leaf.ui.listener.PositionClickListener.ClickHandler, io.leaf.ui.listener.LoopScrollListener.LoopCallback, io.leaf.ui.listener.RefreshListener.RefreshCallback, io.leaf.ui.listener.PieSelectionListener.PieCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 0 to 9 are not in this table; mapBindings fills them from tags on those views, and
        // the constructor then clears those tags with setTag(null).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_background, 10);
        sViewsWithIds.put(R.id.name, 11);
        sViewsWithIds.put(R.id.last_online, 12);
        sViewsWithIds.put(R.id.content, 13);
        sViewsWithIds.put(R.id.day_night_switcher, 14);
        sViewsWithIds.put(R.id.time_intervals, 15);
        sViewsWithIds.put(R.id.total, 16);
        sViewsWithIds.put(R.id.hint_2_top, 17);
        sViewsWithIds.put(R.id.hint_2_bottom, 18);
        sViewsWithIds.put(R.id.hint_2_hole, 19);
        sViewsWithIds.put(R.id.hint_2_text, 20);
        sViewsWithIds.put(R.id.hint_2, 21);
        sViewsWithIds.put(R.id.hint_3_top, 22);
        sViewsWithIds.put(R.id.hint_3_bottom, 23);
        sViewsWithIds.put(R.id.hint_3_start, 24);
        sViewsWithIds.put(R.id.hint_3_end, 25);
        sViewsWithIds.put(R.id.hint_3_hole, 26);
        sViewsWithIds.put(R.id.hint_3_text, 27);
        sViewsWithIds.put(R.id.hint_3, 28);
        sViewsWithIds.put(R.id.time_intervals_top, 29);
        sViewsWithIds.put(R.id.hint_5_hole, 30);
        sViewsWithIds.put(R.id.hint_5_text, 31);
        sViewsWithIds.put(R.id.hint_5, 32);
        sViewsWithIds.put(R.id.hint_background, 33);
        sViewsWithIds.put(R.id.hint_1_top, 34);
        sViewsWithIds.put(R.id.hint_1_bottom, 35);
        sViewsWithIds.put(R.id.hint_1_hole, 36);
        sViewsWithIds.put(R.id.hint_1_text, 37);
        sViewsWithIds.put(R.id.hint_1, 38);
        sViewsWithIds.put(R.id.hint_4_hole, 39);
        sViewsWithIds.put(R.id.hint_4_text, 40);
        sViewsWithIds.put(R.id.hint_4, 41);
    }

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener hintsClickListener;
    /**
     * Each listener field is built once per binding and holds this object as its callback target.
     */
    private final LoopView.OnItemSelectedListener itemChangedListener;
    private final SwipeRefreshLayout.OnRefreshListener refreshListener;
    private final View.OnClickListener nightClickListener;
    private final View.OnClickListener actionClickListener;
    private final View.OnClickListener dayClickListener;
    private final View.OnClickListener titleClickListener;
    private final View.OnClickListener backClickListener;
    private final OnIndexSelectedListener intervalSelectedListener;

    /**
     * Bit 0x1 means the isLoading LiveData changed, 0x2 a new view model, and 0x4 a full
     * invalidation that also attaches every listener. The -1 start keeps all bits set until the
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public StatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private StatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells ViewDataBinding to keep one local observable slot, used for the isLoading
        // LiveData in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[1]
            , (io.leaf.statistics.ui.view.clockPie.ClockView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (io.leaf.statistics.ui.view.loop.LoopView) bindings[5]
            , (io.leaf.statistics.ui.view.dayNightControl.SegmentedControlButton) bindings[8]
            , (io.leaf.statistics.ui.view.dayNightControl.SegmentedControl) bindings[14]
            , (android.widget.ImageButton) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[38]
            , (android.widget.Space) bindings[35]
            , (io.leaf.statistics.ui.view.HoleView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.Space) bindings[34]
            , (androidx.constraintlayout.widget.Group) bindings[21]
            , (android.widget.Space) bindings[18]
            , (io.leaf.statistics.ui.view.HoleView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.Space) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[28]
            , (android.widget.Space) bindings[23]
            , (android.widget.Space) bindings[25]
            , (io.leaf.statistics.ui.view.HoleView) bindings[26]
            , (android.widget.Space) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.Space) bindings[22]
            , (androidx.constraintlayout.widget.Group) bindings[41]
            , (io.leaf.statistics.ui.view.HoleView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (androidx.constraintlayout.widget.Group) bindings[32]
            , (io.leaf.statistics.ui.view.HoleView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.view.View) bindings[33]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (io.leaf.statistics.ui.view.dayNightControl.SegmentedControlButton) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.Space) bindings[29]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the tags these views carried once mapBindings has collected them into the array.
        this.backButton.setTag(null);
        this.clockView.setTag(null);
        this.titleView.setTag(null);
        this.actionButton.setTag(null);
        this.loopView.setTag(null);
        this.dayButton.setTag(null);
        this.closeButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nightButton.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Source ids are 1 back, 2 hints close, 3 refresh, 4 title, 5 loop item, 6 action, 7
        // night, 8 day and 9 pie. handleClick switches on the click ids, while the other listener
        // kinds each call their own callback and ignore the id.
        hintsClickListener = new io.leaf.ui.listener.PositionClickListener(this, 2);
        itemChangedListener = new io.leaf.ui.listener.LoopScrollListener(this, 5);
        refreshListener = new io.leaf.ui.listener.RefreshListener(this, 3);
        nightClickListener = new io.leaf.ui.listener.PositionClickListener(this, 7);
        actionClickListener = new io.leaf.ui.listener.PositionClickListener(this, 6);
        dayClickListener = new io.leaf.ui.listener.PositionClickListener(this, 8);
        titleClickListener = new io.leaf.ui.listener.PositionClickListener(this, 4);
        backClickListener = new io.leaf.ui.listener.PositionClickListener(this, 1);
        intervalSelectedListener = new io.leaf.ui.listener.PieSelectionListener(this, 9);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the view model, is accepted; any other id returns false.
        if (1 == variableId) {
            setViewModel((io.leaf.statistics.ui.StatisticsCallbacks) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        // Replaces the flags with 0x4 alone. That is enough because both masks in executeBindings
        // include 0x4, so the listeners and the loading state are all redone.
        synchronized(this) {
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Sets bit 0x2, which falls inside the 0x7 mask, so the next pass re-reads isLoading from the
     * new view model and moves the LiveData registration to it.
     */
    public void setViewModel(io.leaf.statistics.ui.StatisticsCallbacks viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Reached through onFieldChange when the registered LiveData emits. Field id 0 is the
     * whole-value change: it sets bit 0x1 and returns true, so ViewDataBinding requests a rebind.
     * Any other id returns false and leaves the flags untouched.
     */
    private boolean onLiveDataChanged(LiveData<Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observable slot, and it holds the isLoading LiveData
        // registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onLiveDataChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onRefresh(int sourceId ) {
        boolean viewModelJavaLangObjectNull = false;
        io.leaf.statistics.ui.StatisticsCallbacks viewModel = mViewModel;

        // Pull-to-refresh reloads through the view model; with none set, the gesture is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.reloadStatistics();
        }
    }
    @Override
    public final void onLoopItemSelected(int sourceId ) {
        boolean viewModelJavaLangObjectNull = false;
        io.leaf.statistics.ui.StatisticsCallbacks viewModel = mViewModel;

        // The selected position is not forwarded; only the event reaches onDateSelected.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onDateSelected();
        }
    }
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        io.leaf.statistics.ui.StatisticsCallbacks viewModel = mViewModel;

        // The day and night buttons share setDay, with 8 passing true and 7 passing false. Ids 3,
        // 5 and 9 belong to other listener kinds and never reach this switch, and any unlisted id
        // does nothing.
        switch(sourceId) {
            case 8: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setDay(true);
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBack();
                }
                break;
            }
            case 6: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The action button only hides the date picker, while the title (id 4) toggles
                    // it.
                    viewModel.hideDatePicker();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showHints();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleDatePicker();
                }
                break;
            }
            case 7: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setDay(false);
                }
                break;
            }
        }
    }

    @Override
    public final void onPieSelected(int sourceId, int i ){
        boolean viewModelJavaLangObjectNull = false;
        io.leaf.statistics.ui.StatisticsCallbacks viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.selectGroup(i);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing together under the lock means a LiveData change or setViewModel
        // during this pass sets its bit again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsLoading = null;
        io.leaf.statistics.ui.StatisticsCallbacks viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading1 = null;

        // Mask 0x7 means any of the three bits re-reads the loading state.
        // updateLiveDataRegistration runs even when the view model or its LiveData is null, which
        // drops the observer on the previous LiveData after a view model swap.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelIsLoading1 = viewModel.isLoading();
                }
                updateLiveDataRegistration(0, viewModelIsLoading1);

                if (viewModelIsLoading1 != null) {
                    viewModelIsLoading = viewModelIsLoading1.getValue();
                }
        }
        // Listeners are attached only on full invalidation (0x4), which the constructor triggers;
        // the listener objects are final, so a later full pass attaches the same ones again.
        if ((dirtyFlags & 0x4L) != 0) {
            this.backButton.setOnClickListener(this.backClickListener);
            this.clockView.setOnIntervalSelectedListener(this.intervalSelectedListener);
            this.titleView.setOnClickListener(this.titleClickListener);
            this.actionButton.setOnClickListener(this.actionClickListener);
            this.loopView.setOnItemChangedListener(this.itemChangedListener);
            this.dayButton.setOnClickListener(this.dayClickListener);
            this.closeButton.setOnClickListener(this.hintsClickListener);
            this.nightButton.setOnClickListener(this.nightClickListener);
            this.refreshLayout.setOnRefreshListener(this.refreshListener);
        }
        // safeUnbox turns a null Boolean into false, so the spinner is switched off instead of
        // throwing. A null Boolean comes from a missing view model, a null LiveData or a LiveData
        // without a value yet.
        if ((dirtyFlags & 0x7L) != 0) {
            this.refreshLayout.setRefreshing(androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoading));
        }
    }
}
