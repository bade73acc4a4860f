/*
 * Binds one expandable interval row: a DailyStatistics item supplies the title text, and a
 * GroupListener receives a call when the FrameLayout container is tapped. Setters store a
 * variable, set its dirty bit and request a rebind. executeBindings then copies and clears the
 * bits under the object lock and updates only the views whose bits were set. A
 * PositionClickListener built with source id 1 routes the tap back into handleClick, which reads
 * the current fields at click time.
 */
package io.leaf.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.sowa.track.R;

public class ExpandableIntervalBinding extends ExpandableIntervalBaseBinding implements io.leaf.ui.listener.PositionClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.shortInterval, 4);
        sViewsWithIds.put(R.id.longInterval, 5);
        sViewsWithIds.put(R.id.expandableContainer, 6);
        sViewsWithIds.put(R.id.intervals, 7);
    }

    private final FrameLayout rootFrame;
    private final View.OnClickListener clickListener;

    /**
     * Bit 0x1 is the view model, 0x2 the interval data, and 0x4 a full invalidation that also
     * attaches the click listener. The -1 start keeps every bit set until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ExpandableIntervalBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ExpandableIntervalBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.container.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Created once here, so each full rebind in executeBindings attaches this same listener
        // instead of a new one.
        clickListener = new io.leaf.ui.listener.PositionClickListener(this, 1);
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
        // Variable id 1 is the view model and 2 is the interval data; any other id returns false
        // so the caller knows this binding does not own it.
        if (1 == variableId) {
            setViewModel((io.leaf.statistics.ui.group.GroupListener) variable);
        }
        else if (2 == variableId) {
            setIntervalData((io.leaf.statistics.domain.model.DailyStatistics) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public void setViewModel(io.leaf.statistics.ui.group.GroupListener viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setIntervalData(io.leaf.statistics.domain.model.DailyStatistics profileData) {
        this.mProfileData = profileData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        io.leaf.statistics.ui.group.GroupListener viewModel = mViewModel;
        io.leaf.statistics.domain.model.DailyStatistics data = mProfileData;
        boolean viewModelJavaLangObjectNull = false;
        // A tap before setViewModel is ignored; data may still be null and is passed to
        // onGroupChanged as it is.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onGroupChanged(data);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared together under the lock, so a setter that runs during this
        // pass sets its bit again and requests another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.leaf.statistics.domain.model.DailyStatistics data = mProfileData;
        java.lang.String dataString = null;

        // Mask 0x6 covers the data bit and the full-invalidation bit. Setting only the view model
        // (0x1) leaves the title alone, while setIntervalData (0x2) or invalidateAll (0x4)
        // re-reads getTitle, giving null text when data is null.
        if ((dirtyFlags & 0x6L) != 0) {
                if (data != null) {
                    dataString = data.getTitle();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.container.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, dataString);
        }
    }
}
