/*
 * Binding for the licence screen, driven by the LicenseState set as variable 1. It loads the
 * agreement text and shows the revoke button only while the licence is accepted. The button's
 * click goes back to the state.
 */
package io.leaf.binding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.sowa.track.R;

import io.leaf.license.ui.LicenseState;
import io.leaf.ui.binding.ViewBinders;

/**
 * The licence screen: the agreement text and the revoke button, shown once it is loaded.
 */
public class LicenseBinding extends ScreenBinding {

    public final TextView agreement;
    public final MaterialButton revoke;

    public LicenseBinding(View root) {
        // Two observable slots: slot 0 for the licence version and slot 1 for the accepted flag.
        super(root, 2);
        agreement = root.findViewById(R.id.agreement);
        revoke = root.findViewById(R.id.revoke);
    }

    @Override
    protected void bind() {
        LicenseState state = (LicenseState) viewModel;
        if (state == null) {
            return;
        }
        // Registering both LiveData makes any later change rerun bind(). A null accepted value
        // counts as not accepted and hides revoke.
        observe(0, state.getLicenseVersion());
        observe(1, state.isLicenseAccepted());
        ViewBinders.loadText(agreement, state.getLicenseVersion().getValue());
        revoke.setVisibility(Boolean.TRUE.equals(state.isLicenseAccepted().getValue()) ? View.VISIBLE : View.GONE);
        revoke.setOnClickListener(v -> state.onLicenseAgreementRevokeClicked());
    }
}
