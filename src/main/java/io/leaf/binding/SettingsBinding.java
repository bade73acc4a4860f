/*
 * Binds the settings screen, a CoordinatorLayout with a close button, six MaterialButtons, a
 * container and a toolbar background, and routes each button's tap to a SettingsCallbacks method.
 * The private constructor takes the views from the ten-slot array that mapBindings builds, creates
 * seven PositionClickListeners each with its own id, and calls invalidateAll. invalidateAll sets
 * dirty bit 2, so the next executeBindings attaches every listener to its button. setPresenter
 * only stores the callbacks. On a tap, PositionClickListener calls handleClick with its id, and
 * the switch there chooses the callback method.
 */
package io.leaf.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.sowa.track.R;

import io.leaf.settings.ui.SettingsCallbacks;
import io.leaf.ui.listener.PositionClickListener;

public class SettingsBinding extends ActionButtonsBinding implements PositionClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        // Puts the toolbar background in slot 8 and the container in slot 9 of the array that
        // mapBindings fills.
        sViewIds.put(R.id.toolbar_background, 8);
        sViewIds.put(R.id.container, 9);
    }

    // views
    @NonNull
    private final CoordinatorLayout rootLayout;
    @Nullable
    private final View.OnClickListener licenseClickListener;
    @Nullable
    private final View.OnClickListener aboutClickListener;
    @Nullable
    private final View.OnClickListener supportClickListener;
    @Nullable
    private final View.OnClickListener writeToUsClickListener;
    @Nullable
    private final View.OnClickListener backClickListener;
    @Nullable
    private final View.OnClickListener subscriptionClickListener;
    @Nullable
    private final View.OnClickListener devClickListener;

    // data holder class variables
    private long dirtyFlags = -1;

    // End data holder

    public SettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Ten slots are requested: the root at 0, the close button at 1, the six buttons in slots
        // 2 to 7, and the two views mapped by id at 8 and 9.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewIds));
    }

    private SettingsBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slots map to fields as follows: 6 first, 5 second, 1 close, 7 third, 3 fourth, 2 fifth
        // and 4 sixth. The container (9) is passed as the frame argument and the toolbar
        // background (8) as the trailing view argument.
        super(bindingComponent, view, 0, (MaterialButton) objArr[6], (MaterialButton) objArr[5], (ImageButton) objArr[1], (FrameLayout) objArr[9], (MaterialButton) objArr[7], (MaterialButton) objArr[3], (MaterialButton) objArr[2], (MaterialButton) objArr[4], (View) objArr[8]);
        // Once the fields hold references to the mapped views, their tags are reset to null. The
        // container and toolbar background are not touched.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.closeButton.setTag(null);
        this.thirdButton.setTag(null);
        this.rootLayout = (CoordinatorLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.fourthButton.setTag(null);
        this.fifthButton.setTag(null);
        this.sixthButton.setTag(null);
        setRootTag(view);
        // Resulting wiring: first calls onAboutClick (6), second openLicense (5), close onBack
        // (1), third openDevSettings (7), fourth onSupportClick (3), fifth openSubscription (2),
        // sixth onWriteToUsClick (4).
        this.licenseClickListener = new PositionClickListener(this, 5);
        this.aboutClickListener = new PositionClickListener(this, 6);
        this.supportClickListener = new PositionClickListener(this, 3);
        this.writeToUsClickListener = new PositionClickListener(this, 4);
        this.backClickListener = new PositionClickListener(this, 1);
        this.subscriptionClickListener = new PositionClickListener(this, 2);
        this.devClickListener = new PositionClickListener(this, 7);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 1 is accepted. Its value is cast to SettingsCallbacks, so any other
        // type under that id throws ClassCastException. Every other id returns false.
        boolean handled = true;
        if (1 == variableId) {
            setPresenter((SettingsCallbacks) variable);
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
        // Only invalidateAll sets bit 2, so the seven listeners are attached once per full
        // invalidation. Bit 1 from setPresenter does not attach them again.
        if ((flags & 2) != 0) {
            this.firstButton.setOnClickListener(this.aboutClickListener);
            this.secondButton.setOnClickListener(this.licenseClickListener);
            this.closeButton.setOnClickListener(this.backClickListener);
            this.thirdButton.setOnClickListener(this.devClickListener);
            this.fourthButton.setOnClickListener(this.supportClickListener);
            this.fifthButton.setOnClickListener(this.subscriptionClickListener);
            this.sixthButton.setOnClickListener(this.writeToUsClickListener);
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
     * Stores the callbacks without touching the click listeners, because handleClick reads this
     * field on each tap. A new or null presenter takes effect on the next tap. Bit 1 is set and
     * property 1 is notified even though executeBindings does not test that bit.
     */
    public void setPresenter(@Nullable SettingsCallbacks settingsCallbacks) {
        listener = settingsCallbacks;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int i, View view) {
        SettingsCallbacks settingsCallbacks;
        // For example, a tap on fifthButton comes through subscriptionClickListener with id 2. The
        // code reads the current callbacks and calls openSubscription. If no presenter is set, the
        // tap is ignored.
        switch (i) {
            case 1:
                settingsCallbacks = this.listener;
                if ((settingsCallbacks == null ? false : true)) {
                    settingsCallbacks.onBack();
                    return;
                }
                return;
            case 2:
                settingsCallbacks = this.listener;
                if ((settingsCallbacks == null ? false : true)) {
                    settingsCallbacks.openSubscription();
                    return;
                }
                return;
            case 3:
                settingsCallbacks = this.listener;
                if ((settingsCallbacks == null ? false : true)) {
                    settingsCallbacks.onSupportClick();
                    return;
                }
                return;
            case 4:
                settingsCallbacks = this.listener;
                if ((settingsCallbacks == null ? false : true)) {
                    settingsCallbacks.onWriteToUsClick();
                    return;
                }
                return;
            case 5:
                settingsCallbacks = this.listener;
                if ((settingsCallbacks == null ? false : true)) {
                    settingsCallbacks.openLicense();
                    return;
                }
                return;
            case 6:
                settingsCallbacks = this.listener;
                if ((settingsCallbacks == null ? false : true)) {
                    settingsCallbacks.onAboutClick();
                    return;
                }
                return;
            case 7:
                settingsCallbacks = this.listener;
                if ((settingsCallbacks == null ? false : true)) {
                    settingsCallbacks.openDevSettings();
                    return;
                }
                return;
            // The listeners built in the constructor only use ids 1 to 7, so this branch is never
            // reached from them.
            default:
                return;
        }
    }
}
