/*
 * Koin module for app-wide singletons. The Retrofit instance is built on one OkHttp client, which
 * carries the response-error interceptor, and one shared Gson. Other modules create their API
 * interfaces from that Retrofit. The module also supplies Remote Config and named values for
 * navigation and timing.
 */
package io.leaf.app.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.sowa.track.R
import io.leaf.appinfo.AppInfo
import io.leaf.core.network.interceptor.ResponseErrorInterceptor
import live.cupcake.android.utils.BuildInfo
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AppModule {
    val module = module {
        single<BuildInfo> { AppInfo() }
        single { Gson() }
        single {
            // Both interceptor arguments are resolved from the graph on first use, so their types
            // must be registered in a loaded module.
            OkHttpClient.Builder()
                .addInterceptor(ResponseErrorInterceptor(get(), get()))
                .build()
        }
        // The backend's address is a setting: the base_url resource
        single {
            Retrofit.Builder()
                .baseUrl(androidContext().getString(R.string.base_url))
                .client(get())
                .addConverterFactory(GsonConverterFactory.create(get()))
                .build()
        }
        // Remote values start from the app's defaults; a fetch, when it succeeds, replaces them
        single { FirebaseRemoteConfig.getInstance().apply { setDefaultsAsync(R.xml.remote_config_defaults) } }
        // Other modules look these up by the exact name and type. min_loading_duration is an Int
        // and DELAY_BEFORE_PROMPT a Long, so asking for the wrong type fails at resolution.
        single(named("app_graph_id")) { R.xml.main }
        single(named("after_auth_destination_id")) { R.id.tracking_profiles }
        single(named("exception_nav_id")) { R.id.alert }
        single(named("min_loading_duration")) { 500 }
        single(named("DELAY_BEFORE_PROMPT")) { 1_000L }
    }
}
