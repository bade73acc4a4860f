/*
 * Registers the statistics feature's dependencies in a Koin module, each as a factory, so every
 * resolution builds a new instance. The repository binding resolves to StatisticsInteractor, which
 * takes the gateway, session, signer, notification store and prompt flag from the container. The
 * gateway binding builds StatisticsStore from two resolved values, and the DAO is produced by the
 * container's Retrofit instance. Date formatting and interval grouping objects are also provided
 * here for the UI.
 */
package io.leaf.statistics.di

import io.leaf.statistics.data.StatisticsMapper
import io.leaf.statistics.data.StatisticsStore
import io.leaf.statistics.data.api.StatisticsDao
import io.leaf.statistics.domain.StatisticsInteractor
import io.leaf.statistics.domain.contract.StatisticsGateway
import io.leaf.statistics.domain.contract.StatisticsRepository
import io.leaf.statistics.ui.grouping.FilterConfiguration
import io.leaf.statistics.ui.grouping.GroupManager
import io.leaf.statistics.ui.intervals.IntervalBundle
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object StatisticsModule {

    /**
     * Provides statistics dependencies
     */
    val module = module {
        factory<StatisticsRepository> {
            // The three unnamed get() calls fill statisticsGateway, sessionGateway and
            // securityDomain by position. The boolean provider is matched only by its qualifier
            // string, so that string must match its binding exactly, spelling included.
            StatisticsInteractor(
                get(),
                get(),
                get(),
                notificationManager = get(),
                pushNotificationGateway = get(),
                wasHowToSeeTotalTimePromptShown = get(named("was_hot_to_see_total_time_prompt_shown_pref"))
            )
        }
        factory<StatisticsGateway> { StatisticsStore(get(), get()) }
        factory { StatisticsMapper(get()) }
        // Retrofit.create builds the DAO implementation from the interface's annotations on each
        // resolution.
        factory<StatisticsDao> { get<Retrofit>().create(StatisticsDao::class.java) }

        // The date picker's and the date line's format, e.g. "Mon, 14 Dec"
        factory { SimpleDateFormat("EEE, d MMM", Locale.getDefault()) }
        factory {
            // FilterConfiguration is seeded with the current time at the moment of resolution, so
            // bundles resolved at different times start from different timestamps.
            IntervalBundle(
                GroupManager(),
                FilterConfiguration(Calendar.getInstance().timeInMillis)
            )
        }
    }
}
