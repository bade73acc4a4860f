package io.leaf.trackingProfiles.gateway.db

import io.leaf.profiles.storage.TrackingProfileEntity
import kotlinx.coroutines.flow.Flow

/** Access to the tracking_profile table; lists come in position order. */
interface TrackingProfileDao {
    fun observeAll(): Flow<List<TrackingProfileEntity>>

    suspend fun getAll(): List<TrackingProfileEntity>

    suspend fun getById(id: Long): TrackingProfileEntity?

    /** Replaces rows with the same id. */
    suspend fun insert(entities: List<TrackingProfileEntity>)

    suspend fun delete(id: Long)

    suspend fun deleteAll()

    suspend fun updatePush(id: Long, enabled: Boolean)

    suspend fun updateRingtone(id: Long, title: String, uri: String)
}
