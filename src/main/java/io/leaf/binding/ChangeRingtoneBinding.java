/*
 * Binding for the ringtone sheet. It finds the sheet, the ringtone list and the done button. On
 * each rebind it points done at refresh on the ChangeRingtoneView set as variable 1.
 */
package io.leaf.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.sowa.track.R;

import io.leaf.trackingProfiles.ui.changeRingtone.ChangeRingtoneView;

/**
 * The ringtone sheet: the list and the button that keeps the chosen one.
 */
public class ChangeRingtoneBinding extends ScreenBinding {

    public final View sheet;
    public final RecyclerView ringtones;
    public final MaterialButton done;

    public ChangeRingtoneBinding(View root) {
        super(root, 0);
        sheet = root.findViewById(R.id.sheet);
        ringtones = root.findViewById(R.id.ringtones);
        done = root.findViewById(R.id.done);
    }

    @Override
    protected void bind() {
        // Variable 1 must be a ChangeRingtoneView or this cast throws. While it is unset, tapping
        // done does nothing.
        ChangeRingtoneView view = (ChangeRingtoneView) viewModel;
        done.setOnClickListener(v -> {
            if (view != null) {
                view.refresh();
            }
        });
    }
}
