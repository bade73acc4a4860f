package io.leaf.ui.binding;

import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.switchmaterial.SwitchMaterial;

import io.noties.markwon.Markwon;

import io.leaf.trackingProfiles.domain.model.TrackingProfile;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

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
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        RequestManager glide = GlideUtils.INSTANCE.getRequestManager(imageView);
        // When no request manager is returned, nothing is loaded and the view keeps whatever image
        // it already shows.
        if (glide != null) {
            RequestBuilder<Drawable> request = glide.load(url).apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL));
            request.transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        }
    }

    public static final void loadText(TextView textView, String text) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        // Null text is skipped, so the view keeps its current text instead of being cleared.
        if(text != null) Markwon.create(textView.getContext()).setMarkdown(textView, text);
    }

    public static final void bindSwitch(SwitchMaterial profileSwitch, Function3<? super TrackingProfile, ? super Boolean, ? super SwitchMaterial, Unit> onCheckedListener, TrackingProfile profile) {
        Intrinsics.checkNotNullParameter(profileSwitch, "switch");
        Intrinsics.checkNotNullParameter(onCheckedListener, "onCheckedListener");
        Intrinsics.checkNotNullParameter(profile, "profile");
        // This replaces any listener already set on the switch. Each toggle passes the bound
        // profile, the new checked state and the switch itself.
        profileSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                onCheckedListener.invoke(profile, isChecked, profileSwitch);
            }
        });
    }
}
