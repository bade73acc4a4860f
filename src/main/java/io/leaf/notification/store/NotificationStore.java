package io.leaf.notification.store;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspending access to stored notifications, keyed by an int id and linked to a long statistics
 * id.
 */
public interface NotificationStore {

	Object deleteById(int id, Continuation<? super Unit> continuation);

	Object hasChannel(String channelId, Continuation<? super Boolean> continuation);

	Object getIdsByStatistics(long statisticsId, Continuation<? super List<Integer>> continuation);

	Object saveNotification(int id, long statisticsId, Continuation<? super Unit> continuation);

	Object findChannel(String channelId, String name, Continuation<? super String> continuation);

	Object getOrCreateChannel(String channelId, String name, Continuation<? super String> continuation);

}
