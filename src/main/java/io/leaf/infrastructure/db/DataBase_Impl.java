/*
 * Room database implementation that owns the schema for two tables, tracking_profile and
 * push_notification, and hands out the three DAOs. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, validates, drops and opens the schema. On open it stores the database and
 * starts invalidation tracking before user callbacks run. The DAO getters build each
 * implementation lazily, once per instance, all bound to this database. clearAllTables empties
 * both tables in one transaction and then compacts the file.
 */
package io.leaf.infrastructure.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import io.leaf.notification.db.NotificationDao;
import io.leaf.notification.db.NotificationDaoImpl;
import io.leaf.profile.db.ProfileNameDao;
import io.leaf.profile.db.ProfileNameDaoImpl;
import io.leaf.trackingProfiles.gateway.db.TrackingProfileDao;
import io.leaf.trackingProfiles.gateway.db.TrackingProfileDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DataBase_Impl extends DataBase {

	/**
	 * Cached DAO instances, created on first request; volatile so a thread reading a non-null
	 * value outside the lock sees a fully constructed object.
	 */
	private volatile TrackingProfileDao trackingProfileDao;
	private volatile ProfileNameDao profileNameDao;
	private volatile NotificationDao notificationDao;


	@Override
	protected InvalidationTracker createInvalidationTracker() {
		// Both maps are empty because the schema has no shadow tables or views; the tracker
		// watches just the two named tables, so observers of either are notified when writes
		// change it.
		HashMap<String, String> shadowTablesMap = new HashMap<>(0);
		HashMap<String, Set<String>> viewTables = new HashMap<>(0);
		String tableName = "tracking_profile";
		String tableName2 = "push_notification";
		return new InvalidationTracker(this, shadowTablesMap, viewTables, tableName, tableName2);
	}

	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
		// The delegate is built for schema version 3; the two hash strings after it let
		// RoomOpenHelper compare the stored schema identity with this code's, and the first
		// matches the value createAllTables writes.
		RoomOpenHelper openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
			@Override
			public void onCreate(SupportSQLiteDatabase db) {
				// Forwards creation to each registered callback in list order; the null check
				// skips forwarding when no callback list is set.
				if (mCallbacks != null) {
					int size = mCallbacks.size();
					int i = 0;
					while (i < size) {
						mCallbacks.get(i).onCreate(db);
						++i;
					}
				}
			}

			@Override
			public void onPreMigrate(SupportSQLiteDatabase db) {
			}

			@Override
			public void onOpen(SupportSQLiteDatabase db) {
				// Stores the opened database, starts invalidation tracking on it, then forwards to
				// user callbacks, so those callbacks run against a database whose changes are
				// already tracked.
				mDatabase = db;
				DataBase_Impl.this.internalInitInvalidationTracker(db);
				if (mCallbacks != null) {
					int size = mCallbacks.size();
					int i = 0;
					while (i < size) {
						mCallbacks.get(i).onOpen(db);
						++i;
					}
				}
			}

			@Override
			public void onPostMigrate(SupportSQLiteDatabase db) {
				// Clears full-text-search sync triggers through DBUtil after migration; no table
				// in this schema is a full-text table.
				DBUtil.dropFtsSyncTriggers(db);
			}

			@Override
			public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
				// Builds the expected shape of each table to compare with what TableInfo.read
				// finds in the file. Each Column gives name, SQL type, NOT NULL and primary-key
				// position, where 1 marks id as the first and sole key column and 0 means not part
				// of the key.
				HashMap<String, TableInfo.Column> columns = new HashMap<>(14);
				columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
				columns.put("social_network", new TableInfo.Column("social_network", "TEXT", true, 0, (String) null, 1));
				columns.put("profile_id", new TableInfo.Column("profile_id", "TEXT", true, 0, (String) null, 1));
				columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String) null, 1));
				columns.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, (String) null, 1));
				columns.put("last_online", new TableInfo.Column("last_online", "INTEGER", true, 0, (String) null, 1));
				columns.put("online_stats", new TableInfo.Column("online_stats", "TEXT", true, 0, (String) null, 1));
				columns.put("is_push_notification_enabled", new TableInfo.Column("is_push_notification_enabled", "INTEGER", true, 0, (String) null, 1));
				columns.put("online_status_color", new TableInfo.Column("online_status_color", "INTEGER", true, 0, (String) null, 1));
				columns.put("notification_channel_id", new TableInfo.Column("notification_channel_id", "TEXT", true, 0, (String) null, 1));
				columns.put("is_online", new TableInfo.Column("is_online", "INTEGER", true, 0, (String) null, 1));
				columns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, (String) null, 1));
				columns.put("title", new TableInfo.Column("title", "TEXT", true, 0, (String) null, 1));
				columns.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, (String) null, 1));
				HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
				HashSet<TableInfo.Index> indices = new HashSet<>(0);
				TableInfo trackingProfileInfo = new TableInfo("tracking_profile", columns, foreignKeys, indices);
				TableInfo existingTrackingProfileInfo = TableInfo.read(db, "tracking_profile");
				// Checks stop at the first mismatch: a differing tracking_profile returns failure
				// with both descriptions, and push_notification is never read.
				if (!trackingProfileInfo.equals(existingTrackingProfileInfo)) {
					return new RoomOpenHelper.ValidationResult(false, "tracking_profile(io.leaf.trackingProfiles.gateway.entity.TrackingProfileEntity).\n Expected:\n" + trackingProfileInfo + "\n Found:\n" + existingTrackingProfileInfo);
				} else {
					HashMap<String, TableInfo.Column> notificationColumns = new HashMap<>(2);
					notificationColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
					notificationColumns.put("statistics_id", new TableInfo.Column("statistics_id", "INTEGER", true, 0, (String) null, 1));
					HashSet<TableInfo.ForeignKey> notificationForeignKeys = new HashSet<>(0);
					HashSet<TableInfo.Index> notificationIndices = new HashSet<>(0);
					TableInfo notificationInfo = new TableInfo("push_notification", notificationColumns, notificationForeignKeys, notificationIndices);
					TableInfo existingNotificationInfo = TableInfo.read(db, "push_notification");
					if (!notificationInfo.equals(existingNotificationInfo)) {
						return new RoomOpenHelper.ValidationResult(false, "push_notification(io.leaf.pushNotification.gateway.entity.PushNotificationEntity).\n Expected:\n" + notificationInfo + "\n Found:\n" + existingNotificationInfo);
					} else {
						// Valid only when both tables match exactly, including having no foreign
						// keys or indices.
						return new RoomOpenHelper.ValidationResult(true, (String) null);
					}
				}
			}

			@Override
			public void createAllTables(SupportSQLiteDatabase db) {
				// Column names, types and order must stay in step with onValidateSchema and the
				// DAO SQL; IF NOT EXISTS lets this run over an existing table without error.
				db.execSQL("CREATE TABLE IF NOT EXISTS `tracking_profile` (`id` INTEGER NOT NULL, `social_network` TEXT NOT NULL, `profile_id` TEXT NOT NULL, `name` TEXT NOT NULL, `avatar` TEXT NOT NULL, `last_online` INTEGER NOT NULL, `online_stats` TEXT NOT NULL, `is_push_notification_enabled` INTEGER NOT NULL, `online_status_color` INTEGER NOT NULL, `notification_channel_id` TEXT NOT NULL, `is_online` INTEGER NOT NULL, `position` INTEGER NOT NULL, `title` TEXT NOT NULL, `uri` TEXT NOT NULL, PRIMARY KEY(`id`))");
				db.execSQL("CREATE TABLE IF NOT EXISTS `push_notification` (`id` INTEGER NOT NULL, `statistics_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
				// Records the schema identity hash in Room's bookkeeping table under one fixed id;
				// INSERT OR REPLACE overwrites that row on repeat runs instead of adding another.
				db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ed8e643f876ddcfa864987a7aedc6692')");
			}

			@Override
			public void dropAllTables(SupportSQLiteDatabase db) {
				db.execSQL("DROP TABLE IF EXISTS `tracking_profile`");
				db.execSQL("DROP TABLE IF EXISTS `push_notification`");
				// After both tables are dropped, each callback is told a destructive migration
				// happened; room_master_table is left in place here.
				if (mCallbacks != null) {
					int size = mCallbacks.size();
					int i = 0;
					while (i < size) {
						mCallbacks.get(i).onDestructiveMigration(db);
						++i;
					}
				}
			}
		}, "ed8e643f876ddcfa864987a7aedc6692", "a61f131286000355be945d92a1ad1219");
		// Opens the file named in config through the configured SQLite helper factory, with the
		// RoomOpenHelper above as its lifecycle callback.
		SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
		builder.name(config.name);
		builder.callback(openCallback);
		SupportSQLiteOpenHelper.Configuration sqliteConfig = builder.build();
		return config.sqliteOpenHelperFactory.create(sqliteConfig);
	}

	@Override
	protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
		// Maps each DAO interface to the converter classes its implementation reports;
		// NotificationDaoImpl and ProfileNameDaoImpl report none.
		HashMap<Class<?>, List<Class<?>>> converters = new HashMap<>();
		converters.put(TrackingProfileDao.class, TrackingProfileDaoImpl.requiredConverters());
		converters.put(ProfileNameDao.class, ProfileNameDaoImpl.requiredConverters());
		converters.put(NotificationDao.class, NotificationDaoImpl.requiredConverters());
		return converters;
	}

	@Override
	public void clearAllTables() {
		// Refuses to run on the main thread, since the deletes, checkpoint and VACUUM below block
		// on disk.
		super.assertNotMainThread();
		SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();

		try {
			// Both deletes commit together or not at all.
			super.beginTransaction();
			db.execSQL("DELETE FROM `tracking_profile`");
			db.execSQL("DELETE FROM `push_notification`");
			super.setTransactionSuccessful();
		} finally {
			super.endTransaction();
			// Runs in finally, so it happens even if a delete threw; the full WAL checkpoint
			// writes logged pages back into the main file, and the returned cursor is closed at
			// once.
			db.query("PRAGMA wal_checkpoint(FULL)").close();
			// SQLite cannot VACUUM inside a transaction, so compaction is skipped when an outer
			// transaction is still open, such as when this was called within one.
			if (!db.inTransaction()) {
				db.execSQL("VACUUM");
			}

		}

	}

	@Override
	public NotificationDao secondaryDao() {
		// Double-checked locking: the unlocked read serves the common case, and the second check
		// inside synchronized(this) stops two racing threads from each building a
		// NotificationDaoImpl.
		if (this.notificationDao != null) {
			return this.notificationDao;
		}
		synchronized (this) {
			if (this.notificationDao == null) {
				this.notificationDao = new NotificationDaoImpl(this);
			}
			return this.notificationDao;
		}
	}

	@Override
	public ProfileNameDao primaryDao() {
		// Same lazy, locked creation as secondaryDao, for ProfileNameDaoImpl.
		if (this.profileNameDao != null) {
			return this.profileNameDao;
		}
		synchronized (this) {
			if (this.profileNameDao == null) {
				this.profileNameDao = new ProfileNameDaoImpl(this);
			}
			return this.profileNameDao;
		}
	}

	@Override
	public TrackingProfileDao auxDao() {
		// Same pattern again, for TrackingProfileDaoImpl.
		if (this.trackingProfileDao != null) {
			return this.trackingProfileDao;
		}
		synchronized (this) {
			if (this.trackingProfileDao == null) {
				this.trackingProfileDao = new TrackingProfileDaoImpl(this);
			}
			return this.trackingProfileDao;
		}
	}

}
