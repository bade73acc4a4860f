/*
 * Runs the profile list's use cases over the data source, the store and the DAO, and decides
 * whether each one-time prompt should show. saveProfiles replaces the local list with the
 * backend's list and carries over the fields that exist only locally. Push switching goes through
 * the data source, deletion through the store, and ringtone changes straight to the DAO. Each
 * prompt check also marks its prompt as shown, so asking twice gives false the second time.
 */
package io.leaf.profiles.gateway

import io.leaf.core.session.repository.SessionRepository
import io.leaf.core.session.repository.signedParams
import io.leaf.core.signing.api.RequestSigner
import io.leaf.profile.remote.TrackingProfileStore
import io.leaf.trackingProfiles.domain.model.Ringtone
import io.leaf.trackingProfiles.domain.model.TrackingProfile
import io.leaf.trackingProfiles.gateway.db.TrackingProfileDao
import live.cupcake.android.utils.preference.value.ValueProvider

/** The profiles list's work: backend and Room through the data source, and the one-time prompts. */
class TrackingProfileInteractor(
    private val sessionRepository: SessionRepository,
    private val signer: RequestSigner,
    private val dataSource: TrackingProfileDataSource,
    private val store: TrackingProfileStore,
    private val dao: TrackingProfileDao,
    private val waitPromptShown: ValueProvider<Boolean>,
    private val howToDisablePushPromptShown: ValueProvider<Boolean>,
    private val howToRemovePromptShown: ValueProvider<Boolean>,
    private val howToStartPromptShown: ValueProvider<Boolean>
) : TrackingProfileRepository {

    /** Stores the backend's list; profiles known here keep their position, ringtone and channel. */
    override suspend fun saveProfiles() {
        // Read before the cache is cleared, so local fields survive the replacement.
        val local = dataSource.getAllProfiles().associateBy { it.id }
        // Profiles not stored yet all get position local.size: with 4 stored, every new one gets
        // 4.
        val remote = dataSource.queryProfiles(sessionRepository.signedParams(signer)).map { profile ->
            local[profile.id]?.let {
                // Position, ringtone and channel are kept locally, so they are copied from the
                // stored profile with the same id.
                profile.copy(position = it.position, ringtone = it.ringtone, notificationChannelId = it.notificationChannelId)
            } ?: profile.copy(position = local.size)
        }
        // Clear, then save: profiles the backend no longer lists are dropped here. If the fetch
        // throws, nothing has been cleared yet.
        dataSource.clearCache()
        dataSource.saveAll(remote)
    }

    override suspend fun refreshProfiles() = saveProfiles()

    override suspend fun getRingtones() = dataSource.getRingtones()

    /**
     * The list's order becomes the stored position: index 0 comes first.
     */
    override suspend fun saveOrder(profiles: List<TrackingProfile>) =
        dataSource.saveAll(profiles.mapIndexed { position, profile -> profile.copy(position = position) })

    override suspend fun hasAnyProfiles() = store.hasProfiles()

    override suspend fun shouldShowWaitPrompt() = firstTime(waitPromptShown)

    override suspend fun shouldShowHowToDisablePushNotificationsPrompt() = firstTime(howToDisablePushPromptShown)

    override suspend fun shouldShowHowToRemoveProfilePrompt() = firstTime(howToRemovePromptShown)

    /**
     * When profiles exist, && stops early and the flag stays unmarked, so the prompt can still
     * show later once the list is empty.
     */
    override suspend fun shouldShowHowToStartPrompt() = !store.hasProfiles() && firstTime(howToStartPromptShown)

    override fun observeProfiles() = dataSource.observeProfileList()

    /**
     * needPush is sent as "1" when enabling and "0" when disabling.
     */
    override suspend fun setPushNotificationEnabled(trackingProfile: TrackingProfile, enabled: Boolean) =
        dataSource.updateProfileFlags(
            trackingProfile.id, enabled,
            sessionRepository.signedParams(signer, "pid" to trackingProfile.id.toString(), "needPush" to if (enabled) "1" else "0")
        )

    /** Removes the profile (its row's delete button). */
    override suspend fun updateProfile(trackingProfile: TrackingProfile) {
        // Deletes the profile at the backend and in Room through the store, passing its id as a
        // string.
        store.deleteProfile(trackingProfile.id.toString())
    }

    /**
     * Changes only the Room row; the backend is not called.
     */
    override suspend fun updateRingtone(trackingProfile: TrackingProfile, ringtone: Ringtone) =
        dao.updateRingtone(trackingProfile.id, ringtone.title, ringtone.uri)

    /** True the first time only. */
    private fun firstTime(shown: ValueProvider<Boolean>): Boolean {
        val first = !shown.get()
        // The prompt is marked as shown during the check, before it is displayed.
        shown.set(true)
        return first
    }
}
