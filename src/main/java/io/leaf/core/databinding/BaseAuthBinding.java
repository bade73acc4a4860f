/*
 * Abstract binding base that holds the auth view model for subclasses and passes construction
 * straight to ViewDataBinding.
 */
package io.leaf.core.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import io.leaf.core.auth.ui.AuthViewModel;

public abstract class BaseAuthBinding extends ViewDataBinding {
  protected AuthViewModel mViewModel;

  protected BaseAuthBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
