/*
 * Koin module for sign-in and session state. AuthApi and TokenApi come from the shared Retrofit
 * and back the auth gateway, the session repository and the push token store. The auth gateway,
 * registered as RequestParamStore, builds sessions with its own SessionFactory. The user is kept
 * in a DataStore. UserLocalGateway reads and writes that DataStore, and UserInteractor exposes it
 * as ValueProvider.
 */
package io.leaf.core.auth.di

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import io.leaf.core.auth.gateway.AuthRemoteGateway
import io.leaf.core.auth.gateway.SessionFactory
import io.leaf.core.auth.gateway.api.AuthApi
import io.leaf.core.provider.ValueProvider
import io.leaf.core.session.repository.RemoteSessionRepository
import io.leaf.core.session.repository.SessionRepository
import io.leaf.core.signing.Sha256RequestSigner
import io.leaf.core.signing.api.RequestSigner
import io.leaf.core.storage.PushTokenStore
import io.leaf.core.storage.api.RequestParamStore
import io.leaf.core.storage.api.TokenApi
import io.leaf.core.storage.api.TokenStorage
import io.leaf.core.user.domain.model.User
import io.leaf.user.data.serializer.UserLocalGateway
import io.leaf.user.data.serializer.UserSerializer
import io.leaf.user.domain.UserInteractor
import io.leaf.user.domain.repository.UserRepository
import live.cupcake.android.utils.StringGenerator
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import java.io.File

/** Sign-in: the session, request signing, the push token and the stored user. */
object AuthModule {
    val module = module {
        single<RequestSigner> { Sha256RequestSigner() }
        single { StringGenerator() }
        single { get<Retrofit>().create(AuthApi::class.java) }
        single { get<Retrofit>().create(TokenApi::class.java) }
        // The SessionFactory is built here, not taken from the graph, so no other class shares it.
        single<RequestParamStore> { AuthRemoteGateway(SessionFactory(), get(), androidContext(), get(), get()) }
        single<SessionRepository> { RemoteSessionRepository(get(), get(), get()) }
        single<TokenStorage> { PushTokenStore(get(), get(), get()) }
        // DataStore allows only one active instance per file in a process, and this single keeps
        // it to one. UserSerializer writes the user to user.pb in the app's files directory.
        single<DataStore<User>> {
            DataStoreFactory.create(UserSerializer.instance) { File(androidContext().filesDir, "user.pb") }
        }
        single<UserRepository> { UserLocalGateway(get()) }
        single<ValueProvider> { UserInteractor(get(), androidContext(), get()) }
    }
}
