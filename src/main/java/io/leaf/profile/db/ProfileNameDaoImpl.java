/*
 * Room-backed ProfileNameDao that renames one tracking_profile row. The shared UPDATE statement is
 * acquired per call, bound and run inside a transaction on Room's transaction context, then
 * released for reuse.
 */
package io.leaf.profile.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ProfileNameDaoImpl implements ProfileNameDao {

	private final RoomDatabase database;
	private final SharedSQLiteStatement updateNameStatement;


	public ProfileNameDaoImpl(final RoomDatabase database) {
		super();
		this.database = database;
		this.updateNameStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "UPDATE tracking_profile SET name = ? WHERE id = ?";
			}
		};
	}

	/**
	 * No converters are needed, as only a string and a long are bound.
	 */
	public static List<Class<?>> requiredConverters() {
		return Collections.emptyList();
	}

	@Override
	public Object updateName(final long profileId, final String name,
	                         Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() {
				final SupportSQLiteStatement stmt = updateNameStatement.acquire();
				// A null name binds SQL NULL; the name column is declared NOT NULL, so SQLite
				// raises a constraint error and the transaction does not commit.
				if (name == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, name);
				}
				// If no row has this id, the update touches nothing and returns normally.
				stmt.bindLong(2, profileId);
				database.beginTransaction();
				try {
					stmt.executeUpdateDelete();
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					database.endTransaction();
					// Release runs after endTransaction, even on failure, so the shared statement
					// can be handed out again.
					updateNameStatement.release(stmt);
				}
			}
		}, continuation);
	}
}
