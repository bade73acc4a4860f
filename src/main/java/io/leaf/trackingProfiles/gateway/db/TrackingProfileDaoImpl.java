package io.leaf.trackingProfiles.gateway.db;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class TrackingProfileDaoImpl implements TrackingProfileDao {

	private final RoomDatabase database;

	public TrackingProfileDaoImpl(final RoomDatabase database) {
		this.database = database;
	}

	public static List<Class<?>> requiredConverters() {
		return Collections.emptyList();
	}
}
