/*
 * Restore failure carrying a title, a message and the isNetwaException flag.
 */
package io.leaf.core.subscription.domain.exception

data class PurchaseRestoreException(
    val title: String,
    override val message: String,
    val isNetwaException: Boolean
): Exception(message)
