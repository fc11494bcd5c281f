/*
 * Declares skin operations that Room implements: bulk insert, update or delete by primary key, and
 * a read of all rows, which gives an empty list for an empty table.
 */
package com.beltatia.best.repository.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.beltatia.best.model.Skin

@Dao
interface SkinDao {

    @Insert
    suspend fun insertSkin(skins: List<Skin>)

    @Update
    suspend fun updateSkin(skin: Skin)

    @Delete
    suspend fun deleteSkin(skin: Skin)

    @Query("SELECT * FROM skins")
    suspend fun getSkins(): List<Skin>
}
