/*
 * Opens the SQLite file VoodooAds.db at schema version 1 and creates its one table, PT, on first
 * open; upgrades change nothing.
 */
package io.voodoo.ads.sdk.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

internal class AdsDatabaseHelper(context: Context) : SQLiteOpenHelper(context, "VoodooAds.db", null, 1) {

    companion object {}

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE PT (_id INTEGER PRIMARY KEY,data TEXT,class TEXT,expiration INTEGER,requestType TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
