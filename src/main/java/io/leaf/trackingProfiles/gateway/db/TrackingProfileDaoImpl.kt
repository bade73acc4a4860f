/*
 * Implements the profile DAO by hand on a Room database. Reads run SQL through database.query and
 * map each row with entity. Writes run execSQL inside write's transaction. Every call goes through
 * CoroutinesRoom, so it runs on Room's executors. observeAll re-runs readAll whenever Room reports
 * that tracking_profile changed.
 */
package io.leaf.trackingProfiles.gateway.db

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import io.leaf.profiles.storage.TrackingProfileEntity
import io.leaf.trackingProfiles.domain.model.Ringtone
import java.util.concurrent.Callable

/** TrackingProfileDao over the tracking_profile table that DataBase_Impl creates. */
class TrackingProfileDaoImpl(private val database: RoomDatabase) : TrackingProfileDao {

    override fun observeAll() =
        CoroutinesRoom.createFlow(database, false, arrayOf("tracking_profile"), Callable { readAll() })

    override suspend fun getAll() = CoroutinesRoom.execute(database, false, Callable { readAll() })

    override suspend fun getById(id: Long) = CoroutinesRoom.execute(database, false, Callable {
        read("SELECT * FROM tracking_profile WHERE id = ?", arrayOf(id)).firstOrNull()
    })

    override suspend fun insert(entities: List<TrackingProfileEntity>) = write {
        entities.forEach {
            // INSERT OR REPLACE overwrites the whole row of an id that already exists. Booleans
            // are stored as 1 or 0, and the ringtone as separate title and uri columns.
            execute(
                "INSERT OR REPLACE INTO tracking_profile (id, social_network, profile_id, name, avatar, last_online, " +
                    "online_stats, is_push_notification_enabled, online_status_color, notification_channel_id, is_online, " +
                    "position, title, uri) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                arrayOf(it.id, it.socialNetwork, it.profileId, it.name, it.avatar, it.lastOnline, it.onlineStats,
                    if (it.isPushNotificationEnabled) 1 else 0, it.onlineStatusColor, it.notificationChannelId,
                    if (it.isOnline) 1 else 0, it.position, it.ringtone.title, it.ringtone.uri)
            )
        }
    }

    override suspend fun delete(id: Long) = write { execute("DELETE FROM tracking_profile WHERE id = ?", arrayOf(id)) }

    override suspend fun deleteAll() = write { execute("DELETE FROM tracking_profile", emptyArray()) }

    override suspend fun updatePush(id: Long, enabled: Boolean) = write {
        execute("UPDATE tracking_profile SET is_push_notification_enabled = ? WHERE id = ?", arrayOf(if (enabled) 1 else 0, id))
    }

    override suspend fun updateRingtone(id: Long, title: String, uri: String) = write {
        execute("UPDATE tracking_profile SET title = ?, uri = ? WHERE id = ?", arrayOf(title, uri, id))
    }

    private suspend fun write(block: () -> Unit) {
        // runInTransaction commits only if block returns. If any statement throws, a whole list
        // insert is rolled back.
        CoroutinesRoom.execute(database, true, Callable { database.runInTransaction(block) })
    }

    private fun execute(sql: String, args: Array<Any>) {
        // Goes straight to the SQLite helper; callers wrap it in write so it runs inside the
        // transaction.
        database.openHelper.writableDatabase.execSQL(sql, args)
    }

    /**
     * Sorting by position and then id gives a stable order when positions tie.
     */
    private fun readAll() = read("SELECT * FROM tracking_profile ORDER BY position, id", emptyArray())

    /**
     * generateSequence stops at the first null, that is, when moveToNext reports no more rows.
     * toList runs inside use, before the cursor closes.
     */
    private fun read(sql: String, args: Array<Any>): List<TrackingProfileEntity> =
        database.query(sql, args).use { cursor -> generateSequence { if (cursor.moveToNext()) entity(cursor) else null }.toList() }

    private fun entity(cursor: Cursor): TrackingProfileEntity {
        // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks the column.
        fun text(column: String) = cursor.getString(cursor.getColumnIndexOrThrow(column))
        fun long(column: String) = cursor.getLong(cursor.getColumnIndexOrThrow(column))
        // A stored 1 means true; any other value reads as false.
        return TrackingProfileEntity(
            long("id"), text("social_network"), text("profile_id"), text("name"), text("avatar"), long("last_online"),
            text("online_stats"), long("is_push_notification_enabled") == 1L, long("online_status_color").toInt(),
            text("notification_channel_id"), long("is_online") == 1L, long("position").toInt(),
            Ringtone(text("title"), text("uri"))
        )
    }

    companion object {
        @JvmStatic
        fun requiredConverters(): List<Class<*>> = emptyList()
    }
}
