/*
 * Registers in Koin one private preferences file and a Boolean value for each prompt flag, false
 * until set. It also registers a Long expiry value that is 0 until stored.
 */
package io.leaf.core.preferences.di

import android.content.Context
import live.cupcake.android.utils.preference.value.PreferenceValue
import live.cupcake.android.utils.preference.value.ValueProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Values kept in the app's preferences: which prompts were shown, and the subscription's expiry. */
object PreferencesModule {
    private val flags = listOf(
        "wait_prompt_shown", "how_to_disable_push_prompt_shown", "how_to_remove_profile_prompt_shown",
        "how_to_start_prompt_shown", "was_hot_to_see_total_time_prompt_shown_pref", "subscription_prompt_shown"
    )

    val module = module {
        single { androidContext().getSharedPreferences("track", Context.MODE_PRIVATE) }
        // Each flag string is both the Koin qualifier and the preference key, so consumers ask
        // with named() and the same string.
        flags.forEach { flag -> single<ValueProvider<Boolean>>(named(flag)) { PreferenceValue(get(), flag, false) } }
        single<ValueProvider<Long>>(named("expiration_date")) { PreferenceValue(get(), "expiration_date", 0L) }
    }
}
