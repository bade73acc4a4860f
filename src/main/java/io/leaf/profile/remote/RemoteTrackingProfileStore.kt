/*
 * Makes profile changes at the backend with signed session params and mirrors them locally.
 * Renames go through the data source, additions refetch the list and save only the new entry, and
 * deletions remove the Room row. Each method returns the id of the profile it changed.
 */
package io.leaf.profile.remote

import io.leaf.core.session.repository.SessionRepository
import io.leaf.core.session.repository.signedParams
import io.leaf.core.signing.api.RequestSigner
import io.leaf.profiles.gateway.TrackingProfileDataSource
import io.leaf.profiles.gateway.api.TrackingProfileApi
import io.leaf.trackingProfiles.gateway.db.TrackingProfileDao

/** Adds, renames and removes tracked profiles at the backend and keeps the local list in step. */
class RemoteTrackingProfileStore(
    private val sessionRepository: SessionRepository,
    private val signer: RequestSigner,
    private val api: TrackingProfileApi,
    private val dataSource: TrackingProfileDataSource,
    private val dao: TrackingProfileDao
) : TrackingProfileStore {

    override suspend fun updateName(profileId: Long, name: String): Long {
        dataSource.updateProfileFields(profileId, sessionRepository.signedParams(signer, "pid" to profileId.toString(), "name" to name))
        return profileId
    }

    override suspend fun insertProfile(key: String): Long {
        // If the backend sends no pid, 0 is used both as the return value and as the id the filter
        // below matches.
        val pid = api.addProfile(sessionRepository.signedParams(signer, "profileId" to key)).pid ?: 0L
        // The new profile goes last in the list
        val position = dataSource.getAllProfiles().size
        // Fetches the whole list but keeps only the entry with the new pid, so other local rows
        // keep their fields.
        val added = dataSource.queryProfiles(sessionRepository.signedParams(signer)).filter { it.id == pid }
        // With three profiles stored, the new one gets position 3.
        dataSource.saveAll(added.map { it.copy(position = position) })
        return pid
    }

    override suspend fun deleteProfile(key: String): Long {
        api.deleteProfile(sessionRepository.signedParams(signer, "pid" to key))
        // toLong throws for a non-numeric key, and only after the backend call has run.
        dao.delete(key.toLong())
        return key.toLong()
    }

    override suspend fun hasProfiles() = dataSource.getAllProfiles().isNotEmpty()

    /**
     * Compares against the enum constant's name, for example "WA".
     */
    override suspend fun countProfiles(socialNetwork: String) =
        dataSource.getAllProfiles().count { it.socialNetwork.name == socialNetwork }.toLong()
}
