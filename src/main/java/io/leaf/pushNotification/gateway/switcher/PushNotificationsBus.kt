package io.leaf.pushNotification.gateway.switcher

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * Knows which profile's statistics are on screen, so a push for that profile only refreshes the
 * screen instead of posting a notification.
 */
class PushNotificationsBus {

    @Volatile
    private var openedId: Long? = null

    private val updates = MutableLiveData<Unit>()

    /** The statistics of [id] count as open while [owner] is resumed. */
    fun register(owner: LifecycleOwner, id: Long) {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> openedId = id
                Lifecycle.Event.ON_PAUSE -> if (openedId == id) openedId = null
                else -> {}
            }
        })
    }

    fun openedStatisticsId(): Long? = openedId

    fun statisticsUpdates(): MutableLiveData<Unit> = updates
}
