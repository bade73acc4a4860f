package io.leaf.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

/**
 * Base of the bindings written by hand for layouts without a generated binding: variable 1 is the
 * screen or listener, variable 2 the item, and bind() sets the views from both.
 */
public abstract class ScreenBinding extends ViewDataBinding {

    protected Object viewModel;

    protected Object item;

    private boolean dirty = true;

    protected ScreenBinding(View root, int observedLiveData) {
        super(null, root, observedLiveData);
        setRootTag(root);
    }

    protected abstract void bind();

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            viewModel = variable;
        } else if (variableId == 2) {
            item = variable;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }

    /**
     * Rebinds whenever the LiveData registered in slot id changes.
     */
    protected void observe(int id, LiveData<?> liveData) {
        updateLiveDataRegistration(id, liveData);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        bind();
    }
}
