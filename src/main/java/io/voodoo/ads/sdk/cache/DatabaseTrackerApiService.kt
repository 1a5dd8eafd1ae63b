/*
 * Stores pending trackers as rows of the SQLite table PT, where the _id column supplies each
 * tracker's id when it is read back. Each row holds one payload column, and the stored request
 * type name decides on read whether that payload goes back into data or alternateData. All three
 * methods catch and log their errors, so callers get an empty or partial list, or a silent no-op,
 * instead of an exception.
 */
package io.voodoo.ads.sdk.cache

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.domain.model.RequestType
import io.voodoo.ads.sdk.logging.AdsLogger

class DatabaseTrackerApiService(
   private val db: SQLiteDatabase,
) : LocalApiService {

   override fun getAll(): List<PendingTracker> {
      val trackers = mutableListOf<PendingTracker>()

      try {
         db.query(
            /* table = */ "PT",
            /* columns = */ columns,
            /* selection = */ null,
            /* selectionArgs = */ null,
            /* groupBy = */ null,
            /* having = */ null,
            /* orderBy = */ "expiration ASC"
         ).use { cursor ->
            while (cursor.moveToNext()) {
               // If the stored type is neither PRIMARY nor ALTERNATE, both data and alternateData
               // come back null.
               val requestType = RequestType.fromString(cursor.getString(cursor.getColumnIndexOrThrow("requestType")))
               val data = cursor.getString(cursor.getColumnIndexOrThrow("data"))
               val id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
               val pendingTracker = PendingTracker(
                  id = id,
                  data = if (requestType == RequestType.PRIMARY) {
                     data
                  } else {
                     null
                  },
                  alternateData = if (requestType == RequestType.ALTERNATE) {
                     data
                  } else {
                     null
                  },
                  className = cursor.getString(cursor.getColumnIndexOrThrow("class")),
                  expiration = cursor.getLong(cursor.getColumnIndexOrThrow("expiration")),
                  requestType = requestType,
               )
               // Rows arrive ordered by expiration, so the list keeps ascending expiration,
               // matching the in-memory service; an exception on a later row still returns the
               // trackers added so far.
               trackers.add(pendingTracker)
            }
         }
      } catch (e: Exception) {
         AdsLogger.error(TAG, e)
      }

      return trackers
   }

   override fun save(pendingTracker: PendingTracker) {
      try {
         ContentValues().run {
            // Any type other than PRIMARY stores alternateData, so a getAll round trip restores
            // the payload only for PRIMARY and ALTERNATE.
            this.put("data", if (pendingTracker.requestType == RequestType.PRIMARY) pendingTracker.data else pendingTracker.alternateData)
            this.put("class", pendingTracker.className)
            this.put("expiration", pendingTracker.expiration)
            this.put("requestType", pendingTracker.requestType.name)
            this
         }.also {
            db.insert("PT", null, it)
         }
      } catch (e: Exception) {
         AdsLogger.error(TAG, e)
      }
   }

   override fun delete(pendingTracker: PendingTracker) {
      try {
         // The id is passed as a bound argument rather than built into the where clause, and a
         // missing row deletes nothing.
         db.delete("PT", "_id = ?", arrayOf(pendingTracker.id.toString()))
      } catch (e: Exception) {
         AdsLogger.error(TAG, e)
      }
   }

   companion object {
      private const val TAG = "DatabaseTrackerApiService"

      /**
       * getAll reads these names with getColumnIndexOrThrow, so a name missing from the table
       * schema ends the read at the first row.
       */
      private val columns = arrayOf(
         "_id",
         "data",
         "class",
         "expiration",
         "requestType"
      )
   }
}
