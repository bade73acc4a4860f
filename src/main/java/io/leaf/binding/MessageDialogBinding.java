/*
 * Binds a message dialog whose root ConstraintLayout holds a title, message text, image and OK
 * button. The constructors map the view tree into a five-slot array and pass the four child views
 * to DialogBaseBinding. No data is bound, so executeBindings only clears the dirty flags that
 * invalidateAll set.
 */
package io.leaf.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.sowa.track.R;

public class MessageDialogBinding extends DialogBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        // The ids map to slots as follows: title 1, message 2, image 3 and OK button 4. Slot 0 is
        // the root, which gives the five slots requested from mapBindings.
        sViewIds.put(R.id.title, 1);
        sViewIds.put(R.id.message, 2);
        sViewIds.put(R.id.image, 3);
        sViewIds.put(R.id.ok, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // data holder class variables
    private long dirtyFlags = -1;
    // End data holder

    public MessageDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewIds));
    }

    private MessageDialogBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The arguments follow the base constructor's order, not slot order: image (3), message
        // (2), OK button (4), then title (1).
        super(bindingComponent, view, 0, (ImageView) objArr[3], (TextView) objArr[2], (MaterialButton) objArr[4], (TextView) objArr[1]);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, clearing the flags makes hasPendingBindings return false until
        // invalidateAll runs again.
        synchronized (this) {
            this.dirtyFlags = 0;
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
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
