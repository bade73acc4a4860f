/*
 * Binds a ConstraintLayout with three MaterialButtons and sends each button's tap to the matching
 * ActionHandler method. The private constructor takes the root and the buttons from a four-slot
 * array, creates one PositionClickListener per button and calls invalidateAll. invalidateAll sets
 * dirty bit 2, so the next executeBindings attaches the listeners. setHandler only stores the
 * handler, and handleClick reads it when a tap arrives, so the handler can be set before or after
 * binding.
 */
package io.leaf.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import io.leaf.actions.ui.ActionHandler;
import io.leaf.ui.listener.PositionClickListener;

public class TripleButtonBinding extends TripleButtonBaseBinding implements PositionClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No extra views are mapped by id. The four slots hold the root at 0 and the buttons at 1 to
     * 3.
     */
    @Nullable
    private static final SparseIntArray sViewIds = null;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener secondClickListener;
    @Nullable
    private final View.OnClickListener firstClickListener;
    @Nullable
    private final View.OnClickListener thirdClickListener;

    // data holder class variables
    private long dirtyFlags = -1;

    // End data holder

    public TripleButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewIds));
    }

    private TripleButtonBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slot order differs from field order: firstButton is slot 1, secondButton slot 3 and
        // thirdButton slot 2.
        super(bindingComponent, view, 0, (MaterialButton) objArr[1], (MaterialButton) objArr[3], (MaterialButton) objArr[2]);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        setRootTag(view);
        // Ids do not follow field order. firstButton gets id 1 via firstClickListener,
        // secondButton gets id 3 via secondClickListener, and thirdButton gets id 2. Each button
        // still reaches the handler method of its own name.
        this.secondClickListener = new PositionClickListener(this, 3);
        this.firstClickListener = new PositionClickListener(this, 1);
        this.thirdClickListener = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Only id 1 is handled, and its value is cast to ActionHandler. Any other id returns
        // false.
        if (1 == variableId) {
            setHandler((ActionHandler) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final void handleClick(int i, View view) {
        ActionHandler actionHandler;
        // For example, id 2 passes the first test, fails i != 2 and calls onThirdButtonClick. An
        // id other than 1, 2 or 3 falls through every branch and does nothing. Each branch reads
        // the handler once, so the null check and the call use the same reference.
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    actionHandler = this.handler;
                    boolean hasHandler = actionHandler != null;
                    if (hasHandler) {
                        actionHandler.onSecondButtonClick();
                        return;
                    }
                    return;
                }
                return;
            }
            actionHandler = this.handler;
            boolean hasHandler2 = actionHandler != null;
            if (hasHandler2) {
                actionHandler.onThirdButtonClick();
                return;
            }
            return;
        }
        actionHandler = this.handler;
        boolean hasHandler3 = actionHandler != null;
        if (hasHandler3) {
            actionHandler.onFirstButtonClick();
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only invalidateAll sets bit 2, so bit 1 from setHandler never attaches the listeners
        // again.
        if ((flags & 2) != 0) {
            this.firstButton.setOnClickListener(this.firstClickListener);
            this.secondButton.setOnClickListener(this.secondClickListener);
            this.thirdButton.setOnClickListener(this.thirdClickListener);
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
     * handleClick reads this field at tap time, so a new or null handler takes effect on the next
     * tap without rebinding. Bit 1 and property 1 are still flagged.
     */
    public void setHandler(@Nullable ActionHandler actionHandler) {
        handler = actionHandler;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
