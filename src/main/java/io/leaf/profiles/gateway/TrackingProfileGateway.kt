/*
 * Backs the profile list with Room and the backend API, converting between entities, responses and
 * domain profiles through the mapper. Reads come from Room, while queryProfiles and
 * getPackagesInfo go to the backend. The two update methods call the backend first and write to
 * Room only after that call returns, so a request that throws leaves local data unchanged. It also
 * lists the device's notification sounds.
 */
package io.leaf.profiles.gateway

import android.content.Context
import android.media.RingtoneManager
import com.sowa.track.R
import io.leaf.profile.db.ProfileNameDao
import io.leaf.profiles.gateway.api.TrackingProfileApi
import io.leaf.profiles.mapping.TrackingProfileMapper
import io.leaf.trackingProfiles.domain.model.Ringtone
import io.leaf.trackingProfiles.domain.model.TrackingProfile
import io.leaf.trackingProfiles.gateway.db.TrackingProfileDao
import kotlinx.coroutines.flow.map

/** The tracked profiles: fetched from the backend, kept in Room; and the device's ringtones. */
class TrackingProfileGateway(
    private val context: Context,
    private val api: TrackingProfileApi,
    private val dao: TrackingProfileDao,
    private val nameDao: ProfileNameDao,
    private val mapper: TrackingProfileMapper
) : TrackingProfileDataSource {

    override suspend fun clearCache() = dao.deleteAll()

    override suspend fun getAllProfiles() = dao.getAll().map(mapper::toDomain)

    override suspend fun getPackagesInfo(params: Map<String, String>) = mapper.toPackagesInfo(api.packagesInfo(params))

    override suspend fun getProfile(id: Long) = dao.getById(id)?.let(mapper::toDomain)

    /** The default sound, vibration only (empty uri), then the device's notification sounds. */
    override suspend fun getRingtones(): List<Ringtone> {
        // The two fixed entries come first, so device sounds start at index 2.
        val ringtones = mutableListOf(
            Ringtone(context.getString(R.string.tracking_profiles_default), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString()),
            Ringtone(context.getString(R.string.tracking_profiles_vibrate), "")
        )
        // Limits the cursor to notification sounds.
        val manager = RingtoneManager(context).apply { setType(RingtoneManager.TYPE_NOTIFICATION) }
        // If the cursor is null, only the two fixed entries are returned; use closes the cursor
        // when the loop ends.
        manager.cursor?.use { cursor ->
            while (cursor.moveToNext()) {
                // The URI is taken at the cursor's current position, so it belongs to the same row
                // as the title.
                ringtones += Ringtone(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX), manager.getRingtoneUri(cursor.position).toString())
            }
        }
        return ringtones
    }

    /**
     * Writes the same way as saveAll, but takes an array.
     */
    override suspend fun insertProfiles(trackingProfiles: Array<TrackingProfile>) = dao.insert(trackingProfiles.map(mapper::toEntity))

    /**
     * Maps each list that the DAO's flow emits to domain profiles.
     */
    override fun observeProfileList() = dao.observeAll().map { list -> list.map(mapper::toDomain) }

    override suspend fun queryProfiles(params: Map<String, String>) = mapper.toProfileList(api.profiles(params))

    /**
     * Passes every profile to the DAO's insert, so saveOrder and the refresh path both write
     * through here.
     */
    override suspend fun saveAll(profiles: List<TrackingProfile>) = dao.insert(profiles.map(mapper::toEntity))

    /** Renames at the backend, then here. */
    override suspend fun updateProfileFields(id: Long, params: Map<String, String>) {
        api.renameProfile(params)
        // getValue throws if the params have no "name"; updateName in RemoteTrackingProfileStore
        // always adds one.
        nameDao.updateName(id, params.getValue("name"))
    }

    /** Switches the push at the backend, then here. */
    override suspend fun updateProfileFlags(id: Long, enabled: Boolean, params: Map<String, String>) {
        api.setPush(params)
        // The local push flag changes only after setPush returns.
        dao.updatePush(id, enabled)
    }
}
