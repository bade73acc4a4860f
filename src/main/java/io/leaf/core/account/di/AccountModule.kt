/*
 * Koin module for subscriptions and restoring purchases. ProductApi and SubscriptionApi come from
 * the shared Retrofit. SubscriptionRemoteGateway feeds the account-side SubscriptionInteractor,
 * registered as AccountBase. The restore side registers its gateway as SignInParamsHandler and its
 * interactor as AuthService. Both packages have a SubscriptionInteractor and a
 * SubscriptionRemoteGateway, so the import aliases tell them apart. A Google Sign-In client that
 * requests the email completes the module.
 */
package io.leaf.core.account.di

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import io.leaf.auth.gateway.AuthService
import io.leaf.auth.gateway.SignInParamsHandler
import io.leaf.core.network.api.ProductApi
import io.leaf.core.subscription.data.SubscriptionRemoteGateway
import io.leaf.core.subscription.data.SubscriptionResponseConverter
import io.leaf.core.subscription.domain.contract.AccountBase
import io.leaf.core.subscription.domain.contract.SubscriptionGateway
import io.leaf.subscription.gateway.api.SubscriptionApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import io.leaf.core.subscription.domain.SubscriptionInteractor as AccountInteractor
import io.leaf.subscription.domain.SubscriptionInteractor as RestoreInteractor
import io.leaf.subscription.gateway.SubscriptionRemoteGateway as RestoreGateway

/** The subscription: products and licence from the backend, restoring purchases after a Google sign-in. */
object AccountModule {
    val module = module {
        // A factory gives each consumer its own converter.
        factory { SubscriptionResponseConverter() }
        single { get<Retrofit>().create(ProductApi::class.java) }
        single { get<Retrofit>().create(SubscriptionApi::class.java) }
        single<SubscriptionGateway> { SubscriptionRemoteGateway(get(), get()) }
        // Both interactors need a value named "expiration_date", and the restore one also needs
        // "subscription_prompt_shown". Some loaded module must register these names, or resolution
        // fails.
        single<AccountBase> { AccountInteractor(get(), get(), get(), get(named("expiration_date")), androidContext()) }
        single<SignInParamsHandler> { RestoreGateway(get(), get()) }
        single<AuthService> {
            RestoreInteractor(
                get(), get(named("subscription_prompt_shown")), get(), get(), get(named("expiration_date")),
                get(), androidContext(), get()
            )
        }
        single {
            GoogleSignIn.getClient(androidContext(), GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build())
        }
    }
}
