/*
 * Builds the support-info text by blocking the calling thread until the info provider's suspending
 * getInfo returns.
 */
package io.leaf.core.info

import io.leaf.core.info.source.InfoProvider
import kotlinx.coroutines.runBlocking
import live.cupcake.android.utils.SupportInfoProvider

/** The system information text, for support. */
class SystemSupportInfo(private val infoProvider: InfoProvider) : SupportInfoProvider {
    override fun collectSupportInfo(): String = runBlocking { infoProvider.getInfo() }
}
