/*
 * Holds the views of a profiles screen and the ProfilesViewModel field for a subclass to bind. The
 * views are the add and back buttons, an empty-state text and the RecyclerView list.
 */
package io.leaf.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.leaf.trackingProfiles.ui.ProfilesViewModel;

public abstract class ProfilesBaseBinding extends ViewDataBinding {

    public final ImageButton addButton;
    public final TextView emptyText;
    public final RecyclerView profilesList;
    public final ImageButton backButton;

    protected ProfilesViewModel mViewModel;

    protected ProfilesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton addButton
        , TextView emptyText
        , FrameLayout header
        , RecyclerView profilesList
        , ImageButton backButton
        , View toolbarBackground
    ) {
        // _localFieldCount tells ViewDataBinding how many observable slots the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.emptyText = emptyText;
        this.profilesList = profilesList;
        this.backButton = backButton;
    }
}
