/*
 * Creates the database on first read and returns that same, possibly null, result afterwards.
 */
package io.voodoo.ads.sdk.provider

import android.content.Context
import android.database.sqlite.SQLiteDatabase

class DefaultDatabaseProvider(context: Context) : DatabaseProvider {
    private val databaseLazy = lazy { context.createDatabase() }

    override val database: SQLiteDatabase? get() = databaseLazy.value
}
