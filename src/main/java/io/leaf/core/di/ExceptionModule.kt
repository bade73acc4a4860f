package io.leaf.core.di

import io.leaf.core.di.support.ErrorMapper
import io.leaf.core.infrastructure.exception.ExceptionViewModel
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object ExceptionModule {
    val module = module {
        viewModel { ExceptionViewModel() }
        // This uses the same support link qualifier as ErrorActivity, and factory builds a new
        // ErrorMapper on every request.
        factory { ErrorMapper(get(), get(named("support_link_qualifier"))) }
    }
}
