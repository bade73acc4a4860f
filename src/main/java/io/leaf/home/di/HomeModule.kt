/*
 * Wires the profiles list in Koin: a Retrofit API, a gateway over that API and Room, a store and
 * an interactor on top, and three view models. Koin fills the constructor params by type, so each
 * get() list must match the order of the class's constructor.
 */
package io.leaf.home.di

import io.leaf.core.errors.ErrorEventViewModel
import io.leaf.profile.remote.RemoteTrackingProfileStore
import io.leaf.profile.remote.TrackingProfileStore
import io.leaf.profiles.gateway.TrackingProfileDataSource
import io.leaf.profiles.gateway.TrackingProfileGateway
import io.leaf.profiles.gateway.TrackingProfileInteractor
import io.leaf.profiles.gateway.TrackingProfileRepository
import io.leaf.profiles.gateway.api.TrackingProfileApi
import io.leaf.profiles.mapping.TrackingProfileMapper
import io.leaf.time.domain.LastOnlineFormatter
import io.leaf.time.domain.TimeFormatter
import io.leaf.trackingProfiles.ui.changeRingtone.ChangeRingtoneViewModel
import io.leaf.trackingProfiles.ui.more.MoreViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/** The tracked profiles list. */
object HomeModule {
    val module = module {
        single<TimeFormatter> { LastOnlineFormatter(androidContext()) }
        // factory, not single: each injection gets a new mapper.
        factory { TrackingProfileMapper(androidContext(), get()) }
        // Creates the API from the Retrofit instance registered in Koin.
        single { get<Retrofit>().create(TrackingProfileApi::class.java) }
        single<TrackingProfileDataSource> { TrackingProfileGateway(androidContext(), get(), get(), get(), get()) }
        single<TrackingProfileStore> { RemoteTrackingProfileStore(get(), get(), get(), get(), get()) }
        // The four prompt flags are looked up by the names PreferencesModule registers them under.
        // All four are ValueProvider<Boolean>, so their order here alone decides which prompt uses
        // which flag.
        single<TrackingProfileRepository> {
            TrackingProfileInteractor(
                get(), get(), get(), get(), get(),
                get(named("wait_prompt_shown")), get(named("how_to_disable_push_prompt_shown")),
                get(named("how_to_remove_profile_prompt_shown")), get(named("how_to_start_prompt_shown"))
            )
        }
        viewModel { MoreViewModel() }
        viewModel { ChangeRingtoneViewModel() }
        viewModel { ErrorEventViewModel() }
    }
}
