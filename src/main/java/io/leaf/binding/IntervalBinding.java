/*
 * Binds an interval row whose views are looked up by id into slots 1 to 3 of the mapBindings
 * array, with the root ConstraintLayout in slot 0. Variables can be set through setVariable, but
 * executeBindings writes nothing to the views and only clears the dirty flags, so this binding
 * updates no view.
 */
package io.leaf.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sowa.track.R;

public class IntervalBinding extends IntervalBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.shortInterval, 2);
        sViewsWithIds.put(R.id.longInterval, 3);
    }

    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public IntervalBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IntervalBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, filled from R.id.longInterval, becomes longIntervalText, and slot 2, from
        // R.id.shortInterval, becomes shortIntervalText. The argument order follows the base
        // constructor, not the slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Id 1 takes a ChildBindings and id 2 a ChildInterval; other ids return false.
        if (1 == variableId) {
            setIntervalViewModel((io.leaf.statistics.ui.base.ChildBindings) variable);
        }
        else if (2 == variableId) {
            setProfileData((io.leaf.statistics.domain.model.ChildInterval) variable);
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

    /**
     * Only stores the field: no dirty bit is set and no rebind is requested.
     */
    public void setIntervalViewModel(io.leaf.statistics.ui.base.ChildBindings viewModel) {
        this.mViewModel = viewModel;
    }
    public void setProfileData(io.leaf.statistics.domain.model.ChildInterval profileData) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
