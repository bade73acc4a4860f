/*
 * Each button press on the subscription screen arrives at its own method.
 */
package io.leaf.subscription.ui

/** The subscription screen's buttons. */
interface SubscriptionCallbacks {
    fun onRestoreClicked()
    fun onBuyClicked()
    fun showDevMenu()
    fun goBack()
    fun showSubscriptionInfo()
}
