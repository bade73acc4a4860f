package io.leaf.di.registry;

import java.util.List;

import io.leaf.app.di.AppModule;
import io.leaf.app.settings.di.SettingsModule;
import io.leaf.blocking.di.BlockingModule;
import io.leaf.core.account.di.AccountModule;
import io.leaf.core.analytics.di.AnalyticsModule;
import io.leaf.core.auth.di.AuthModule;
import io.leaf.core.di.ExceptionModule;
import io.leaf.core.notification.di.NotificationModule;
import io.leaf.core.preferences.di.PreferencesModule;
import io.leaf.core.storage.di.StorageModule;
import io.leaf.device.di.DeviceModule;
import io.leaf.focus.di.FocusModule;
import io.leaf.history.di.HistoryModule;
import io.leaf.home.di.HomeModule;
import io.leaf.statistics.di.StatisticsModule;
import io.leaf.main.di.MainModule;
import io.leaf.onboarding.di.OnboardingModule;
import io.leaf.paywall.di.PaywallModule;
import io.leaf.timer.di.TimerModule;

import kotlin.b0.k_2;

public final class ModuleRegistry {
    public static final io.leaf.di.registry.ModuleRegistry INSTANCE;

    private static final List<m.c.b.i.a> modules;

    private ModuleRegistry() {}

    /**
     * Every call returns the same list built once at class initialization, so all callers share
     * it.
     */
    public final List<m.c.b.i.a> getModules() {
        return modules;
    }

    static {
        INSTANCE = new io.leaf.di.registry.ModuleRegistry();
        // Every getModule() here runs when this class is first initialized. An exception from any
        // of them makes ModuleRegistry fail to load, so INSTANCE and the list are never available.
        modules = k_2.g(new m.c.b.i.a[] {AccountModule.getModule(), ExceptionModule.getModule(), StorageModule.getModule(),
                AppModule.getModule(), AnalyticsModule.getModule(), HomeModule.getModule(),
                SettingsModule.getModule(), OnboardingModule.getModule(), TimerModule.getModule(),
                BlockingModule.getModule(), FocusModule.getModule(), HistoryModule.getModule(),
                MainModule.getModule(), NotificationModule.getModule(), StatisticsModule.getModule(),
                PaywallModule.getModule(), PreferencesModule.getModule(), DeviceModule.getModule(),
                AuthModule.getModule()
        });
    }
}
