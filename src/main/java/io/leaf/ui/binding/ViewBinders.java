package io.leaf.ui.binding;

import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.i_2;
import com.bumptech.glide.j_2;
import com.bumptech.glide.load.q.f.c;
import com.bumptech.glide.q.h_2;
import com.google.android.material.switchmaterial.SwitchMaterial;

import i.a.a.d;

import io.leaf.trackingProfiles.domain.model.TrackingProfile;

import kotlin.g0.c.q;
import kotlin.g0.d.l_2;
import kotlin.z;

import live.cupcake.android.utils.GlideUtils;

/**
 * Esegue il binding di un'immagine ad una {@link android.widget.ImageView} in maniera statica
 * @param imageView imageView cui assegnare l'immagine
 * @param url Url da cui prendere l'immagine
 *
 * Esegue il binding di un testo ad una {@link TextView} in maniera statica
 * @param textView view a cui assegnare il testo
 * @param text Testo da assegnare alla view
 *
 * Esegue il binding di uno switch ad un {@link SwitchMaterial} in maniera statica
 * @param editProfileSwitch Switch a cui assegnare l'azion
 * @param onProfileEditSwitchStateChanged Azione da eseguire
 * @param profile {@link TrackingProfile} di riferimento
 */
public final class ViewBinders {
    public static final void loadImage(ImageView imageView, String url) {
        l_2.e(imageView, "imageView");
        j_2 glide = GlideUtils.INSTANCE.getRequestManager(imageView);
        // When no request manager is returned, nothing is loaded and the view keeps whatever image
        // it already shows.
        if (glide != null) {
            i_2 request = glide.u(url).b(h_2.v0().i(com.bumptech.glide.load.o.j_2.a_4));
            request.O0(c.n()).G0(imageView);
        }
    }

    public static final void loadText(TextView textView, String text) {
        l_2.e(textView, "textView");
        // Null text is skipped, so the view keeps its current text instead of being cleared.
        if(text != null) d.a(textView.getContext()).c().b(textView, text);
    }

    public static final void bindSwitch(SwitchMaterial editProfileSwitch, q<? super TrackingProfile, ? super Boolean, ? super SwitchMaterial, z> onProfileEditSwitchStateChanged, TrackingProfile profile) {
        l_2.e(editProfileSwitch, "switch");
        l_2.e(onProfileEditSwitchStateChanged, "onCheckedListener");
        l_2.e(profile, "profile");
        // This replaces any listener already set on the switch. Each toggle passes the bound
        // profile, the new checked state and the switch itself.
        editProfileSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                onProfileEditSwitchStateChanged.j(profile, Boolean.valueOf(z), editProfileSwitch);
            }
        });
    }
}
