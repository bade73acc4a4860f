package io.leaf.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import io.leaf.core.listener.ActionListener;

/**
 * Base for a bar with one action button above a container for the hosted screen.
 */
public abstract class ButtonBarBaseBinding extends ViewDataBinding {

    public final ImageButton actionButton;

    public final FrameLayout container;

    protected ActionListener listener;

    protected ButtonBarBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageButton actionButton, FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.container = container;
    }
}
