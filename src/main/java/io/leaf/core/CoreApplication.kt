/*
 * Base application that, in onCreate, starts Koin with the modules a subclass returns from
 * getModules(), installs a process-wide crash handler, and initializes Time4j.
 */
package io.leaf.core

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import io.leaf.core.infrastructure.exception.ErrorActivity
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import kotlin.system.exitProcess

abstract class CoreApplication : MultiDexApplication() {

    companion object {
        /**
         * Runs once when the class is initialized, before onCreate.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    abstract fun getModules(): List<Module>

    override fun onCreate() {
        super.onCreate()
        // Koin starts first, so subclasses must have their module list ready by the time onCreate
        // runs.
        initKoin()
        installCrashHandler()
        initTime4j()
    }

    private fun initKoin() {
        startKoin {
            androidContext(this@CoreApplication)
            modules(getModules())
        }
    }

    private fun initTime4j() {
        net.time4j.android.ApplicationStarter.initialize(this, true)
    }

    private fun installCrashHandler() {
        // Applies to every thread; on any uncaught exception it opens ErrorActivity with that
        // exception.
        Thread.setDefaultUncaughtExceptionHandler { _, e ->
            startActivity(ErrorActivity.createIntent(this, e))
            // Ends the process right after starting ErrorActivity, so the crashed state never
            // continues.
            exitProcess(0)
        }
    }
}
