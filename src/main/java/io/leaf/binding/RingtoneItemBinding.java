/*
 * Binding for one ringtone row, whose root view is itself the title TextView. On rebind it shows
 * the title of the Ringtone set as variable 2.
 */
package io.leaf.binding;

import android.view.View;
import android.widget.TextView;

import io.leaf.trackingProfiles.domain.model.Ringtone;

/**
 * One ringtone row: its title.
 */
public class RingtoneItemBinding extends ScreenBinding {

    public final TextView title;

    public RingtoneItemBinding(View root) {
        super(root, 0);
        title = (TextView) root;
    }

    @Override
    protected void bind() {
        if (item != null) {
            title.setText(((Ringtone) item).getTitle());
        }
    }
}
