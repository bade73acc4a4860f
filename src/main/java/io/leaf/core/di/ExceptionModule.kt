/*
 * Registers the error-handling objects in Koin: the exception view model, an ErrorMapper, the
 * support link string read from resources, and the ErrorAlertProvider. ErrorMapper, the interactor
 * and ErrorActivity all resolve the link by the same qualifier name, so that name must match
 * everywhere.
 */
package io.leaf.core.di

import io.leaf.core.R
import io.leaf.core.di.interactor.ExceptionInteractor
import io.leaf.core.di.interactor.api.ErrorAlertProvider
import io.leaf.core.di.support.ErrorMapper
import io.leaf.core.infrastructure.exception.ExceptionViewModel
import io.leaf.core.subscription.domain.contract.AccountBase
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object ExceptionModule {
    val module = module {
        viewModel { ExceptionViewModel() }
        factory { ErrorMapper(get(), get(named("support_link_qualifier"))) }
        single(named("support_link_qualifier")) { androidContext().getString(R.string.support_link) }
        // Codes 1000 to 1008 lead to the subscription screen; 1000 and 1001 also clear the stored expiry
        factory<ErrorAlertProvider> {
            ExceptionInteractor(get(), androidContext(), R.id.subscription, get(named("support_link_qualifier"))) {
                // Runs as the interactor's subscription callback, resolving AccountBase on each
                // call and setting its expiration to 0.
                get<AccountBase>().setExpirationDate(0)
            }
        }
    }
}
