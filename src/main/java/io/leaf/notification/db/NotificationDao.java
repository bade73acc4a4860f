/*
 * Coroutine-style access to stored push notifications, keyed by id and grouped by statistics id.
 */
package io.leaf.notification.db;

import io.leaf.notification.entity.PushNotificationEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface NotificationDao {

	Object deleteNotification(int id, Continuation<? super Unit> continuation);

	// Inserts the entities, replacing rows with the same id.
	Object insertNotifications(PushNotificationEntity[] entities, Continuation<? super Unit> continuation);

	/**
	 * Yields each stored notification whose statistics id matches, possibly none.
	 */
	Object getByStatisticsId(long statisticsId, Continuation<? super List<PushNotificationEntity>> continuation);

}
