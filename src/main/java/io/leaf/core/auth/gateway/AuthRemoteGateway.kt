/*
 * Implements RequestParamStore by sending parameter maps to AuthApi and by building a map that
 * describes the app and the device. saveParams and updateParams post the given map to the activate
 * and updatePackageName endpoints, and resolveSession posts it to auth and turns the reply into a
 * Session through converter, together with identifier. Every device value is read again each time
 * its getter runs, so nothing is cached between calls.
 */
package io.leaf.core.auth.gateway

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.core.os.ConfigurationCompat
import io.leaf.core.R
import io.leaf.core.storage.api.RequestParamStore
import io.leaf.core.session.model.Session
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.StringGenerator
import java.util.Locale

internal class AuthRemoteGateway(
    private val converter: SessionFactory,
    private val api: io.leaf.core.auth.gateway.api.AuthApi,
    private val context: Context,
    private val buildInfo: BuildInfo,
    private val stringGenerator: StringGenerator
) : RequestParamStore {

    /**
     * Uses the first locale of the system configuration, not the app's, formatted as
     * language-country, for example "en-US"; the !! throws if that locale list is empty.
     */
    private val localeTag get() = with (ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]!!) {
        "%s-%s".format(language, country)
    }

    // Falls back to the device model when the adapter name cannot be read
    private val deviceName
        get() = BluetoothAdapter.getDefaultAdapter()?.let {
            // If no adapter exists, or its name is null, the name is "UNKNOWN" instead.
            try { it.name } catch (t: Throwable) { Build.MANUFACTURER + " " + Build.MODEL }
        } ?: "UNKNOWN"

    override suspend fun saveParams(params: Map<String, String>) {
        api.activate(params)
    }

    override suspend fun updateParams(params: Map<String, String>) {
        api.updatePackageName(params)
    }

    override suspend fun resolveSession(
        params: Map<String, String>,
        identifier: String
    ): Session {
        val auth = api.auth(params)
        // The caller's identifier is passed through to the converter unchanged, alongside the
        // decoded response.
        return converter.toSession(auth, identifier)
    }

    override suspend fun getParams(): Map<String, String> {
        return mapOf(
            "version" to buildInfo.versionName,
            "fingerprint" to stringGenerator.generate(),
            "buildType" to buildInfo.buildType,
            "lang" to context.resources.getString(R.string.app_lang),
            "name" to deviceName,
            "systemVersion" to Build.VERSION.RELEASE,
            "packageName" to buildInfo.packageName,
            "systemName" to "android",
            "buildType" to buildInfo.buildType,
            "firstCountry" to Locale.getDefault().country,
            "firstLang" to localeTag
        )
    }
}
