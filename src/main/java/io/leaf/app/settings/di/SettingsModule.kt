/*
 * Koin module for the settings services. A LicenseApi created from the shared Retrofit feeds
 * LicenseBoundGateway as the remote licence source. SessionLicenseSource serves as the local
 * licence source. The system info and support info providers are registered beside them.
 */
package io.leaf.app.settings.di

import io.leaf.core.info.SystemInfoProvider
import io.leaf.core.info.SystemSupportInfo
import io.leaf.core.info.source.InfoProvider
import io.leaf.license.gateway.LicenseBoundGateway
import io.leaf.license.gateway.LicenseMapper
import io.leaf.license.gateway.api.LicenseApi
import io.leaf.license.remote.LicenseLocalSource
import io.leaf.license.remote.LicenseRemoteSource
import io.leaf.license.remote.SessionLicenseSource
import io.leaf.user.data.source.UserIdSource
import live.cupcake.android.utils.SupportInfoProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/** Settings: the system information, support, and the licence agreement. */
object SettingsModule {
    val module = module {
        // Needs a value registered under "expiration_date". If no loaded module provides it,
        // resolving InfoProvider fails.
        single<InfoProvider> { SystemInfoProvider(get(), androidContext(), get(named("expiration_date")), get()) }
        single<SupportInfoProvider> { SystemSupportInfo(get()) }
        // Unlike the singles here, a factory builds a new UserIdSource for every request.
        factory { UserIdSource(get(), get()) }
        single { get<Retrofit>().create(LicenseApi::class.java) }
        single<LicenseRemoteSource> { LicenseBoundGateway(get(), get(), LicenseMapper()) }
        single<LicenseLocalSource> { SessionLicenseSource(get(), get(), get()) }
    }
}
