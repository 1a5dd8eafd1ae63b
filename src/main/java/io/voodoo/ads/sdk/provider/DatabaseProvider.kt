package io.voodoo.ads.sdk.provider

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import io.voodoo.ads.sdk.storage.AdsDatabaseHelper

/**
 * Callers must handle a null database and fall back to memory.
 */
interface DatabaseProvider {
    /** Null when the database cannot be opened; trackers are then kept in memory. */
    val database: SQLiteDatabase?
}

/** Opens the SDK's database (table PT), or gives null if it cannot be opened. */
internal fun Context.createDatabase(): SQLiteDatabase? =
    try {
        // Opening may create or upgrade the database; any exception there gives null instead of
        // propagating.
        AdsDatabaseHelper(this).writableDatabase
    } catch (e: Exception) {
        null
    }
