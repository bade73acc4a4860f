/*
 * Immutable push_notification row pairing a notification id with a statistics id; equality and
 * hashing use both values.
 */
package io.leaf.notification.entity;

public final class PushNotificationEntity {

	private final int id;

	private final long statisticsId;


	public PushNotificationEntity(int id, long statisticsId) {
		super();
		this.id = id;
		this.statisticsId = statisticsId;
	}

	public final int getId() {
		return this.id;
	}

	public final long getStatisticsId() {
		return this.statisticsId;
	}

	@Override
	public boolean equals(Object that) {
		if (this != that) {
			if (!(that instanceof PushNotificationEntity)) {
				return false;
			} else {
				PushNotificationEntity other = (PushNotificationEntity) that;
				if (this.id != other.id || this.statisticsId != other.statisticsId) {
					return false;
				}
			}
		}

		return true;
	}

	@Override
	public int hashCode() {
		int id = this.id;
		// Long.hashCode folds the long's high and low halves together; for id 2 and statisticsId 5
		// this gives 2*31 + 5 = 67.
		int result = id * 31 + Long.hashCode(this.statisticsId);
		return result;
	}

	@Override
	public String toString() {
		return "PushNotificationEntity(id=" + this.id + ", statisticsId=" + this.statisticsId + ")";
	}
}
