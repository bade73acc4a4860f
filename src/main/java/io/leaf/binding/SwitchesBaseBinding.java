/*
 * Holds the googleAuth and restore switches of a settings layout for subclasses such as
 * BackupSettingsBinding, which supplies them from its mapBindings array.
 */
package io.leaf.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class SwitchesBaseBinding extends ViewDataBinding {

    public final SwitchMaterial googleAuthSwitch;
    public final SwitchMaterial restoreSwitch;

    protected SwitchesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SwitchMaterial googleAuth
        , SwitchMaterial restore
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.googleAuthSwitch = googleAuth;
        this.restoreSwitch = restore;
    }
}
