/*
 * Binds a layout whose root ConstraintLayout has an image action button and a container frame, and
 * sends taps on that button to an ActionListener. The public constructor maps the view tree into
 * an array. The private one takes the views out of that array, creates one PositionClickListener
 * and calls invalidateAll. invalidateAll sets dirty bit 2, so the next executeBindings attaches
 * the click listener. A tap goes through PositionClickListener to handleClick, which calls
 * onAction on whatever listener is set at that moment.
 */
package io.leaf.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sowa.track.R;

import io.leaf.core.listener.ActionListener;
import io.leaf.ui.listener.PositionClickListener;

public class ButtonBarBinding extends ButtonBarBaseBinding implements PositionClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Puts the container view in slot 2 of the array that mapBindings fills, so the constructor
     * can read it as objArr[2].
     */
    @Nullable
    private static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(R.id.container, 2);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    @Nullable
    private final View.OnClickListener clickListener;

    // data holder class variables
    private long dirtyFlags = -1;
    // End data holder

    public ButtonBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Three slots are requested: 0 is the root layout, 1 the action button and 2 the
        // container.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewIds));
    }

    private ButtonBarBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (ImageButton) objArr[1], (FrameLayout) objArr[2]);
        this.actionButton.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // This listener carries click id 1. handleClick ignores the id, so every tap takes the
        // same path.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        if (1 == variableId) {
            setItem((ActionListener) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only invalidateAll sets bit 2, so the listener is attached on the first bind. It is not
        // attached again when setItem marks bit 1.
        if ((flags & 2) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Sets only bit 1, which executeBindings() does not act on. The button needs no rewiring because onClick
     * reads this field on every click.
     */
    public void setItem(@Nullable ActionListener actionListener) {
        this.listener = actionListener;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int i, View view) {
        // The field is read once, so the null check and the call use the same listener. If no
        // listener is set, the tap does nothing.
        ActionListener actionListener = this.listener;
        boolean hasListener = actionListener != null;
        if (hasListener) {
            actionListener.onAction();
        }
    }
}
