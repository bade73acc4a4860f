/*
 * Binding for one profile row. It needs both the TrackingProfile as variable 2 and the
 * TrackingProfileListener as variable 1. It fills the avatar, name and last-online status, sets
 * the push switch, and sends each button's click to the listener with that profile. Nothing is
 * observed, so the row changes only when a variable is set again.
 */
package io.leaf.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.sowa.track.R;

import io.leaf.trackingProfiles.domain.model.TrackingProfile;
import io.leaf.trackingProfiles.ui.recycler.TrackingProfileListener;
import io.leaf.ui.binding.ViewBinders;

/**
 * One swipeable profile row: avatar, name, last-online text, push switch, and the delete, edit
 * and more buttons under it.
 */
public class TrackingProfilesItemBinding extends ScreenBinding {

    public final ImageView avatar;
    public final TextView name;
    public final TextView lastOnline;
    public final SwitchMaterial profileSwitch;
    public final View content;
    public final ImageButton delete;
    public final ImageButton edit;
    public final ImageButton more;

    public TrackingProfilesItemBinding(View root) {
        super(root, 0);
        avatar = root.findViewById(R.id.avatar);
        name = root.findViewById(R.id.name);
        lastOnline = root.findViewById(R.id.last_online);
        profileSwitch = root.findViewById(R.id.profile_switch);
        content = root.findViewById(R.id.content);
        delete = root.findViewById(R.id.delete);
        edit = root.findViewById(R.id.edit);
        more = root.findViewById(R.id.more);
    }

    @Override
    protected void bind() {
        TrackingProfile profile = (TrackingProfile) item;
        TrackingProfileListener listener = (TrackingProfileListener) viewModel;
        // Until both variables are set, the row keeps whatever it showed before, whichever
        // variable arrives first.
        if (profile == null || listener == null) {
            return;
        }
        ViewBinders.loadImage(avatar, profile.getAvatar());
        ViewBinders.loadText(name, profile.getName());
        lastOnline.setText(profile.getLastOnlinePrettified());
        lastOnline.setTextColor(profile.getOnlineStatusColor());
        // The old listener is cleared before setChecked. Otherwise, setting the state of a reused
        // row would fire the toggle for the profile it showed before. The new listener is attached
        // only afterwards.
        profileSwitch.setOnCheckedChangeListener(null);
        profileSwitch.setChecked(profile.isPushNotificationEnabled());
        ViewBinders.bindSwitch(profileSwitch, listener.getOnToggle(), profile);
        // Each handler captures the profile of this bind, so a reused row reports the profile it
        // now shows.
        content.setOnClickListener(v -> listener.onProfileClick(profile));
        delete.setOnClickListener(v -> listener.onProfileDelete(profile));
        edit.setOnClickListener(v -> listener.onProfileEdit(profile));
        more.setOnClickListener(v -> listener.onProfileRingtone(profile));
    }
}
