/*
 * Abstract binding for a message dialog that keeps its image, message, OK button and title. The
 * subclass hands these views in, and they stay fixed for the binding's life. PromptFragment fills
 * them from its arguments.
 */
package io.leaf.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Base for a dialog with a title, message, image and OK button.
 */
public abstract class DialogBaseBinding extends ViewDataBinding {

    public final ImageView image;

    public final TextView message;

    public final MaterialButton ok;

    public final TextView title;

    /**
     * localFieldCount is the number of observable slots a subclass may register.
     */
    protected DialogBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView image, TextView message, MaterialButton ok, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.message = message;
        this.ok = ok;
        this.title = title;
    }
}
