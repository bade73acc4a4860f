/*
 * Abstract data-binding base that holds three MaterialButtons and the ActionHandler that
 * TripleButtonBinding sends their taps to. The constructor stores the buttons in the order given.
 */
package io.leaf.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import io.leaf.actions.ui.ActionHandler;

public abstract class TripleButtonBaseBinding extends ViewDataBinding {

    public final MaterialButton firstButton;

    public final MaterialButton secondButton;

    public final MaterialButton thirdButton;

    /**
     * TripleButtonBinding.setHandler sets this field and handleClick reads it on every tap. While
     * it is null, taps do nothing.
     */
    protected ActionHandler handler;

    protected TripleButtonBaseBinding(Object obj, View view, int i, MaterialButton materialButton, MaterialButton materialButton2, MaterialButton materialButton3) {
        super(obj, view, i);
        this.firstButton = materialButton;
        this.secondButton = materialButton2;
        this.thirdButton = materialButton3;
    }
}
