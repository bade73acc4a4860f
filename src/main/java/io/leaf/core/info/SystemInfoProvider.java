/*
 * Builds a multi-line diagnostic text about the app build, the session user, the language settings
 * and the subscription expiry. getInfo appends one "label: value" line per item, each ended by a
 * newline, and puts the package name first only in debug builds. The subscription line reads a
 * stored expiry time in seconds and formats it as a date, or shows a resource string when the
 * value is zero.
 */
package io.leaf.core.info;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import io.leaf.core.StringIds;
import io.leaf.core.info.source.InfoProvider;
import io.leaf.core.session.repository.SessionRepository;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.coroutines.Continuation;

import live.cupcake.android.utils.BuildInfo;
import live.cupcake.android.utils.preference.value.ValueProvider;

public final class SystemInfoProvider implements InfoProvider {
    private final SessionRepository sessionGateway;
    private final Context context;
    private final ValueProvider<Long> expirationDate;
    private final BuildInfo buildInfo;

    public SystemInfoProvider(SessionRepository sessionGateway, Context context,
            ValueProvider<Long> expirationDate, BuildInfo buildInfo) {
        this.sessionGateway = sessionGateway;
        this.context = context;
        this.expirationDate = expirationDate;
        this.buildInfo = buildInfo;
    }

    @Override
    public Object getInfo(Continuation<? super String> continuation) {
        StringBuilder info = new StringBuilder();
        if (buildInfo.isDebugEnabled()) {
            info.append(buildInfo.getPackageName());
            info.append('\n');
        }
        info.append("version: " + buildInfo.getVersionName());
        info.append('\n');
        info.append("version code: " + buildInfo.getVersionCode());
        info.append('\n');
        // Build type and channel are joined with a slash; for example, debug and store give
        // "debug/store".
        info.append("buildType: " + String.format("%s/%s", buildInfo.getBuildType(), buildInfo.getChannel()));
        info.append('\n');
        info.append("userId: " + sessionGateway.getSession().getUserId());
        info.append('\n');
        info.append("lang: " + context.getString(StringIds.app_language));
        info.append('\n');
        info.append("firstLang: " + getLocaleTag());
        info.append('\n');
        info.append("subscription: " + getSubscriptionText());
        info.append('\n');

        return info.toString();
    }

    private String getLocaleTag() {
        Resources resources = context.getResources();
        // Takes the first locale of the current configuration, which gives tags such as "en-US".
        Locale current = ConfigurationCompat.getLocales(resources.getConfiguration()).get(0);
        return String.format("%s-%s", current.getLanguage(), current.getCountry());
    }

    private String getSubscriptionText() {
        long subscription = expirationDate.get();
        // A zero value is shown as the absence text rather than as a date at the epoch.
        if (subscription == 0L) {
            return context.getString(StringIds.subscription_absence);
        } else {
            // Locale.ENGLISH keeps the date output the same whatever the device locale is.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy HH:mm:ss", Locale.ENGLISH);
            // the stored value is in seconds
            Date date = new Date(expirationDate.get() * 1000);
            return dateFormat.format(date);
        }
    }
}
