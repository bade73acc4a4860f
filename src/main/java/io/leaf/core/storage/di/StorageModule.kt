/*
 * Builds one Room database file, track.db, and shares it and each of its three DAOs as singletons
 * taken from it.
 */
package io.leaf.core.storage.di

import androidx.room.Room
import io.leaf.infrastructure.db.DataBase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The Room database and its DAOs. */
object StorageModule {
    val module = module {
        single { Room.databaseBuilder(androidContext(), DataBase::class.java, "track.db").build() }
        single { get<DataBase>().auxDao() }
        single { get<DataBase>().primaryDao() }
        single { get<DataBase>().secondaryDao() }
    }
}
