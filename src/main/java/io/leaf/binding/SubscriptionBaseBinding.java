/*
 * Holds the buttons and texts of a subscription screen and the SubscriptionCallbacks view model
 * that the subclass forwards clicks to.
 */
package io.leaf.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import io.leaf.subscription.ui.SubscriptionCallbacks;

public abstract class SubscriptionBaseBinding extends ViewDataBinding {

    public final ImageButton backButton;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final ImageButton closeButton;
    public final TextView profilesAmountText;
    public final MaterialButton actionButton;
    public final TextView validityText;

    /**
     * SubscriptionBinding reads this at click time, not at bind time, so replacing it takes effect
     * on the next tap.
     */
    protected SubscriptionCallbacks mViewModel;

    protected SubscriptionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton backButton
        , MaterialButton primaryButton
        , MaterialButton secondaryButton
        , ImageButton closeButton
        , TextView profilesAmountText
        , MaterialButton actionButton
        , TextView validityText
        , View toolbarBackground
    ) {
        // Passes the observable slot count through; SubscriptionBinding passes 0 because it
        // observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.closeButton = closeButton;
        this.profilesAmountText = profilesAmountText;
        this.actionButton = actionButton;
        this.validityText = validityText;
    }
}
