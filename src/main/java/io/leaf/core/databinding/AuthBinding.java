/*
 * Data-binding class for a layout whose only bound view is a root ConstraintLayout. A single
 * dirty-flag word tracks pending work: construction and invalidateAll set it to 0x2 and request a
 * rebind, executeBindings resets it to zero, and hasPendingBindings reports whether it is
 * non-zero. The view model is stored, but executeBindings does not use it to update any view.
 */
package io.leaf.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.leaf.core.BR;
import io.leaf.core.auth.ui.AuthViewModel;

public class AuthBinding extends BaseAuthBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  // views
  private final ConstraintLayout rootLayout;

  // dirty flag
  private long mDirtyFlags = -1L;

  public AuthBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings looks for one bound view under the root; index 0 of the result is the root
    // layout.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private AuthBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((AuthViewModel) variable);
    }
    else {
      // Any id other than viewModel is rejected with false, so the caller knows the variable was
      // not applied.
      variableSet = false;
    }
    return variableSet;
  }

  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  public void setViewModel(AuthViewModel viewModel) {
    // Only the field is set; no dirty flag is raised, so no rebind follows.
    this.mViewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object _oldValue,
       int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }
}
