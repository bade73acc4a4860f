/*
 * Singleton that gathers the Koin modules of the app's features into one list. The list is built
 * once, when the class initializes, so every caller reads the same list through
 * INSTANCE.getModules().
 */
package io.leaf.di.registry;

import java.util.List;

import io.leaf.app.di.AppModule;
import io.leaf.app.settings.di.SettingsModule;
import io.leaf.core.account.di.AccountModule;
import io.leaf.core.auth.di.AuthModule;
import io.leaf.core.notification.di.NotificationModule;
import io.leaf.core.preferences.di.PreferencesModule;
import io.leaf.core.storage.di.StorageModule;
import io.leaf.device.di.DeviceModule;
import io.leaf.home.di.HomeModule;
import io.leaf.core.di.ExceptionModule;
import io.leaf.statistics.di.StatisticsModule;

import kotlin.collections.CollectionsKt;

public final class ModuleRegistry {
    public static final io.leaf.di.registry.ModuleRegistry INSTANCE;

    private static final List<org.koin.core.module.Module> modules;

    /**
     * The private constructor keeps INSTANCE as the only instance.
     */
    private ModuleRegistry() {}

    public final List<org.koin.core.module.Module> getModules() {
        return modules;
    }

    static {
        INSTANCE = new io.leaf.di.registry.ModuleRegistry();
        // Runs in the static initializer and calls each module holder's getModule() once. The
        // array order is the order in which getModules() returns the modules.
        modules = CollectionsKt.listOf(new org.koin.core.module.Module[] {ExceptionModule.INSTANCE.getModule(),
                AppModule.INSTANCE.getModule(), StatisticsModule.INSTANCE.getModule(), AuthModule.INSTANCE.getModule(),
                StorageModule.INSTANCE.getModule(), PreferencesModule.INSTANCE.getModule(), HomeModule.INSTANCE.getModule(),
                DeviceModule.INSTANCE.getModule(), NotificationModule.INSTANCE.getModule(),
                SettingsModule.INSTANCE.getModule(), AccountModule.INSTANCE.getModule()
        });
    }
}
