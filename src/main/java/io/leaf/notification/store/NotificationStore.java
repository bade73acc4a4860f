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

	Object hasNotification(String socialNetwork, Continuation<? super Boolean> continuation);

	Object getIdsByStatistics(long statisticsId, Continuation<? super List<Integer>> continuation);

	Object updateStatistics(int id, long statisticsId, Continuation<? super Unit> continuation);

	Object findFirstValue(String socialNetwork, String id, Continuation<? super String> continuation);

	Object findSecondValue(String socialNetwork, String id, Continuation<? super String> continuation);

}
