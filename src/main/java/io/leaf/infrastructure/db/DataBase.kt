package io.leaf.infrastructure.db

import androidx.room.RoomDatabase
import io.leaf.notification.db.NotificationDao
import io.leaf.profile.db.ProfileNameDao
import io.leaf.trackingProfiles.gateway.db.TrackingProfileDao

/** The app's Room database; Room builds DataBase_Impl for it. */
abstract class DataBase : RoomDatabase() {
    abstract fun secondaryDao(): NotificationDao

    abstract fun primaryDao(): ProfileNameDao

    abstract fun auxDao(): TrackingProfileDao
}
