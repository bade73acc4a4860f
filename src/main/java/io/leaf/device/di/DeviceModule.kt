/*
 * Shares the vibrator service, the notification manager service and a network checker as
 * singletons, each built from the app context.
 */
package io.leaf.device.di

import android.app.NotificationManager
import android.content.Context
import android.os.Vibrator
import live.cupcake.android.utils.NetworkChecker
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The device's services. */
object DeviceModule {
    val module = module {
        single { androidContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }
        single { androidContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
        single { NetworkChecker(androidContext()) }
    }
}
