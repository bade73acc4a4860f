/*
 * Maps a layout resource id to the binding object that wraps an inflated view of that layout, for
 * the data-binding runtime to use. getDataBinder tests the id against each supported layout in
 * turn and builds the matching binding. Multi-root layouts and tag lookups resolve to nothing.
 * convertBrIdToString names the two binding variables.
 */
package androidx.databinding;

import android.view.View;

import com.sowa.track.R;

import io.leaf.binding.BackupSettingsBinding;
import io.leaf.binding.ButtonBarBinding;
import io.leaf.binding.ChangeRingtoneBinding;
import io.leaf.binding.ExpandableIntervalBinding;
import io.leaf.binding.InputBinding;
import io.leaf.binding.IntervalBinding;
import io.leaf.binding.LicenseBinding;
import io.leaf.binding.MessageDialogBinding;
import io.leaf.binding.ProfilesBinding;
import io.leaf.binding.RingtoneItemBinding;
import io.leaf.binding.SettingsBinding;
import io.leaf.binding.StatisticsBindingImpl;
import io.leaf.binding.SubscriptionBinding;
import io.leaf.binding.TrackingProfilesItemBinding;
import io.leaf.binding.TripleButtonBinding;
import io.leaf.core.databinding.AuthBinding;

/**
 * The mapper the data-binding runtime loads: which binding class each layout gets.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Each match returns at once. Bindings that take a component receive it. ProfilesBinding and
     * the bindings checked after it are built from the view alone. A new layout needs its own
     * check here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.base_auth) return new AuthBinding(component, view);
        if (layoutId == R.layout.settings) return new SettingsBinding(component, view);
        if (layoutId == R.layout.statistics) return new StatisticsBindingImpl(component, view);
        if (layoutId == R.layout.statistics_item_group) return new ExpandableIntervalBinding(component, view);
        if (layoutId == R.layout.statistics_item_child) return new IntervalBinding(component, view);
        if (layoutId == R.layout.subscription) return new SubscriptionBinding(component, view);
        if (layoutId == R.layout.subscription_dev) return new BackupSettingsBinding(component, view);
        if (layoutId == R.layout.profile) return new ButtonBarBinding(component, view);
        if (layoutId == R.layout.message_dialog) return new MessageDialogBinding(component, view);
        if (layoutId == R.layout.tracking_profiles_more) return new TripleButtonBinding(component, view);
        if (layoutId == R.layout.tracking_profiles) return new ProfilesBinding(view);
        if (layoutId == R.layout.tracking_profiles_item) return new TrackingProfilesItemBinding(view);
        if (layoutId == R.layout.tracking_profiles_change_ringtone) return new ChangeRingtoneBinding(view);
        if (layoutId == R.layout.tracking_profiles_change_ringtone_item) return new RingtoneItemBinding(view);
        if (layoutId == R.layout.license) return new LicenseBinding(view);
        if (layoutId == R.layout.input) return new InputBinding(view);
        // Any layout id not tested above gets no binding.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A layout that inflates to several root views always gets null, so no such layout can
        // have a binding.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Every tag maps to 0, so this mapper never finds a layout from a view's tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Follows BR, where 1 is viewModel and 2 is item. Any other id, including BR._all at 0,
        // gives null.
        return id == 1 ? "viewModel" : id == 2 ? "item" : null;
    }
}
