/*
 * Abstract data-binding base that keeps typed references to six MaterialButtons and a close
 * ImageButton, and holds the SettingsCallbacks that its subclass sends clicks to. The constructor
 * passes the binding component, root view and local field count to ViewDataBinding, then stores
 * the button views in the order given. SettingsBinding picks those views out of its mapped view
 * array.
 */
package io.leaf.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import io.leaf.settings.ui.SettingsCallbacks;

public abstract class ActionButtonsBinding extends ViewDataBinding {

    public final MaterialButton firstButton;

    public final MaterialButton secondButton;

    public final ImageButton closeButton;

    public final MaterialButton thirdButton;

    public final MaterialButton fourthButton;

    public final MaterialButton fifthButton;

    public final MaterialButton sixthButton;

    /**
     * SettingsBinding.setPresenter writes this field and SettingsBinding.handleClick reads it on
     * each tap. It may be null.
     */
    protected SettingsCallbacks listener;

    protected ActionButtonsBinding(Object e, View view, int i, MaterialButton materialButton, MaterialButton materialButton2, ImageButton imageButton, FrameLayout frameLayout, MaterialButton materialButton3, MaterialButton materialButton4, MaterialButton materialButton5, MaterialButton materialButton6, View view2) {
        super(e, view, i);
        this.firstButton = materialButton;
        this.secondButton = materialButton2;
        this.closeButton = imageButton;
        this.thirdButton = materialButton3;
        this.fourthButton = materialButton4;
        this.fifthButton = materialButton5;
        this.sixthButton = materialButton6;
    }
}
