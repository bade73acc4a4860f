/*
 * Binding for the profiles list. It keeps its own dirty flag and accepts only variable 1, as a
 * ProfilesViewModel. On each rebind it shows the empty text while the model's empty LiveData is
 * true. It also wires the add and back buttons to the model.
 */
package io.leaf.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sowa.track.R;

import io.leaf.trackingProfiles.ui.ProfilesViewModel;

/**
 * The profiles list: add and settings buttons, and the empty text shown while there are none.
 */
public class ProfilesBinding extends ProfilesBaseBinding {

    /**
     * Starts true, so a fresh binding reports pending work before its first bind. Always read and
     * written under the binding's lock.
     */
    private boolean dirty = true;

    public ProfilesBinding(View root) {
        // A null component and one observable slot, which is used by the empty LiveData.
        super(null, root, 1, root.findViewById(R.id.add_button), root.findViewById(R.id.empty_text),
                root.findViewById(R.id.header), root.findViewById(R.id.profiles_list),
                root.findViewById(R.id.back_button), root.findViewById(R.id.toolbar_background));
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false means this binding has no such variable, so an item set as variable 2 is
        // ignored.
        if (variableId != 1) {
            return false;
        }
        mViewModel = (ProfilesViewModel) variable;
        invalidateAll();
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The flag clears before the model is read, so a change during the bind marks the binding
        // dirty again and is not lost.
        synchronized (this) {
            dirty = false;
        }
        ProfilesViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        // Slot 0 is re-registered on each bind, so it follows the current model's LiveData. A null
        // value hides the empty text.
        updateLiveDataRegistration(0, viewModel.getEmpty());
        emptyText.setVisibility(Boolean.TRUE.equals(viewModel.getEmpty().getValue()) ? View.VISIBLE : View.GONE);
        addButton.setOnClickListener(v -> viewModel.onAddClicked());
        // The back button triggers onSyncClicked on the model.
        backButton.setOnClickListener(v -> viewModel.onSyncClicked());
    }
}
