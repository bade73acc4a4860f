/*
 * Binds the subscription screen's five buttons to a SubscriptionCallbacks view model. The
 * constructor builds one PositionClickListener per button, each tagged with a source id, and the
 * first executeBindings pass after invalidateAll attaches them. A tap then comes back through
 * handleClick, which switches on the id and calls the view model method for that button if a view
 * model is set. Nothing is displayed from the view model, so the dirty flags only track whether
 * the listeners still need attaching.
 */
package io.leaf.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sowa.track.R;

public class SubscriptionBinding extends SubscriptionBaseBinding implements io.leaf.ui.listener.PositionClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 6 to 8 are found by id; slots 0 to 5 come from tags on those views, which the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_background, 6);
        sViewsWithIds.put(R.id.subscription_validity, 7);
        sViewsWithIds.put(R.id.profiles_amount, 8);
    }

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener buyClickListener;
    private final View.OnClickListener restoreClickListener;
    private final View.OnClickListener devMenuClickListener;
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener infoClickListener;

    /**
     * Bit 0x1 marks a new view model and 0x2 a full invalidation; the -1 start keeps all bits set
     * until the first pass.
     */
    private long mDirtyFlags = -1L;

    public SubscriptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SubscriptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array order differs from the base constructor order: slot 5 goes to secondaryButton,
        // 4 to actionButton, 8 to profilesAmountText and 7 to validityText.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[6]
            );
        this.backButton.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.closeButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // Ids are 1 back, 2 info, 3 restore, 4 dev menu and 5 buy. executeBindings pairs these
        // with buttons whose names differ; for example, restore is on primaryButton and the dev
        // menu on actionButton.
        buyClickListener = new io.leaf.ui.listener.PositionClickListener(this, 5);
        restoreClickListener = new io.leaf.ui.listener.PositionClickListener(this, 3);
        devMenuClickListener = new io.leaf.ui.listener.PositionClickListener(this, 4);
        backClickListener = new io.leaf.ui.listener.PositionClickListener(this, 1);
        infoClickListener = new io.leaf.ui.listener.PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((io.leaf.subscription.ui.SubscriptionCallbacks) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Sets only 0x2, the bit executeBindings checks before attaching listeners.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * executeBindings does not test bit 0x1, so a new view model triggers a pass that attaches
     * nothing. handleClick reads mViewModel directly and picks up the new one.
     */
    public void setViewModel(io.leaf.subscription.ui.SubscriptionCallbacks viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        io.leaf.subscription.ui.SubscriptionCallbacks viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        // Any id outside 1 to 5 does nothing; for example, a tap on secondaryButton arrives as 5
        // and calls onBuyClicked.
        switch(sourceId) {
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBuyClicked();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRestoreClicked();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showDevMenu();
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.goBack();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showSubscriptionInfo();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing together under the lock keeps a setViewModel or invalidateAll that
        // runs during this pass from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only when 0x2 is set, that is after invalidateAll. The listener
        // objects are final, so repeating this attaches the same ones.
        if ((dirtyFlags & 0x2L) != 0) {
            this.backButton.setOnClickListener(this.backClickListener);
            this.primaryButton.setOnClickListener(this.restoreClickListener);
            this.secondaryButton.setOnClickListener(this.buyClickListener);
            this.closeButton.setOnClickListener(this.infoClickListener);
            this.actionButton.setOnClickListener(this.devMenuClickListener);
        }
    }
}
