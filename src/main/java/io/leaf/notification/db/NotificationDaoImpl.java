/*
 * Room-backed NotificationDao over the push_notification table. Writes run through CoroutinesRoom
 * with the transaction flag set and wrap their statement in an explicit transaction. The read
 * binds its query up front and runs it with a cancellation signal. Shared statements are acquired
 * per call and released in finally so later calls can reuse them.
 */
package io.leaf.notification.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.leaf.notification.entity.PushNotificationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NotificationDaoImpl implements NotificationDao {

	private final RoomDatabase database;
	/**
	 * Compiled insert and delete statements, built once per DAO and reused across calls.
	 */
	private final EntityInsertionAdapter<PushNotificationEntity> insertionAdapter;
	private final SharedSQLiteStatement deleteStatement;


	public NotificationDaoImpl(final RoomDatabase database) {
		super();
		this.database = database;
		this.insertionAdapter = new EntityInsertionAdapter<PushNotificationEntity>(database) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `push_notification` (`id`,`statistics_id`) VALUES (?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, PushNotificationEntity entity) {
				statement.bindLong(1, entity.getId());
				statement.bindLong(2, entity.getStatisticsId());
			}
		};
		this.deleteStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "DELETE FROM push_notification WHERE id = ?";
			}
		};
	}

	/**
	 * No type converters are needed, since both columns map straight to int and long.
	 */
	public static List<Class<?>> requiredConverters() {
		return Collections.emptyList();
	}

	@Override
	public Object deleteNotification(final int id, Continuation<? super Unit> continuation) {
		// Passing true runs the callable in Room's transaction context; deleting an absent id
		// changes no rows and still completes normally.
		return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() {
				final SupportSQLiteStatement stmt = deleteStatement.acquire();
				stmt.bindLong(1, id);
				database.beginTransaction();
				try {
					stmt.executeUpdateDelete();
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					// Ends the transaction, rolling back if setTransactionSuccessful was not
					// reached, and releases the statement even when the update throws.
					database.endTransaction();
					deleteStatement.release(stmt);
				}
			}
		}, continuation);
	}

	@Override
	public Object insertNotifications(final PushNotificationEntity[] entities,
	                                  Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() {
				database.beginTransaction();
				try {
					// The whole array goes in one transaction, so a failure part-way leaves none
					// of its rows written.
					insertionAdapter.insert(entities);
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					database.endTransaction();
				}
			}
		}, continuation);
	}

	@Override
	public Object getByStatisticsId(long statisticsId,
	                                Continuation<? super List<PushNotificationEntity>> continuation) {
		// The query is acquired and bound before execution and is released only in the callable's
		// finally block, after the cursor closes.
		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM push_notification WHERE statistics_id = ?",
				1);
		statement.bindLong(1, statisticsId);
		// Lets coroutine cancellation abort the running query; false marks this read as not
		// needing a transaction.
		final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
		return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<List<PushNotificationEntity>>() {
			@Override
			public List<PushNotificationEntity> call() {
				final Cursor _cursor = DBUtil.query(database, statement, false, null);
				try {
					// Column lookup throws if the cursor lacks either column, so a schema drift
					// fails loudly instead of reading wrong values.
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfStatisticsId = CursorUtil.getColumnIndexOrThrow(_cursor, "statistics_id");
					// Sized to the row count; no matches yields an empty list, never null.
					final List<PushNotificationEntity> _result = new ArrayList<PushNotificationEntity>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final PushNotificationEntity _item;
						final int _tmpId;
						// The id is read as int and the statistics id as long, matching the
						// entity's field types.
						_tmpId = _cursor.getInt(_cursorIndexOfId);
						final long _tmpStatisticsId;
						_tmpStatisticsId = _cursor.getLong(_cursorIndexOfStatisticsId);
						_item = new PushNotificationEntity(_tmpId, _tmpStatisticsId);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
					statement.release();
				}
			}
		}, continuation);
	}
}
