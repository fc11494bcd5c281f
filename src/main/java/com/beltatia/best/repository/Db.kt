/*
 * Supplies the app's Room database: the first invoke builds it, seeded from the bundled asset, and
 * caches it, and later calls return that cached instance.
 */
package com.beltatia.best.repository

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.beltatia.best.model.Skin
import com.beltatia.best.repository.local.SkinDao

@Database(entities = [Skin::class], version = 1)
abstract class Db : RoomDatabase() {

    abstract fun skinDao(): SkinDao

    companion object {
        @Volatile
        private var instance: Db? = null

        operator fun invoke(context: Context): Db =
            instance ?: synchronized(this) {
                // If a schema version has no migration, Room drops and rebuilds the tables rather
                // than failing.
                Room.databaseBuilder(
                    context.applicationContext,
                    Db::class.java,
                    "skindb.db"
                ).createFromAsset("db.db").fallbackToDestructiveMigration().build()
                    .also { instance = it }
            }
    }
}
