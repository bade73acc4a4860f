package io.leaf.core.notification.di

import io.leaf.notification.store.ChannelNotificationStore
import io.leaf.notification.store.NotificationStore
import io.leaf.pushNotification.gateway.switcher.PushNotificationsBus
import org.koin.dsl.module

/** Push notifications: their channels and records, and the bus to the open statistics screen. */
object NotificationModule {
    val module = module {
        single<NotificationStore> { ChannelNotificationStore(get(), get()) }
        single { PushNotificationsBus() }
    }
}
