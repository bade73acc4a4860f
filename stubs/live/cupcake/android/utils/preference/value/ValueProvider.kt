// Stand-in for the maker's utility library (live.cupcake.android, not published): one stored value.
package live.cupcake.android.utils.preference.value

import android.content.SharedPreferences

interface ValueProvider<T> {
    fun get(): T
    fun set(value: T)
}

/** A value kept in [preferences] under [key]; [default] until something is set. */
class PreferenceValue<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val default: T
) : ValueProvider<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = if (preferences.contains(key)) preferences.all[key] as T else default

    override fun set(value: T) {
        val editor = preferences.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
