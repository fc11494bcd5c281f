package com.beltatia.best

import android.database.sqlite.SQLiteDatabase
import com.beltatia.best.model.Skin
import com.beltatia.best.repository.Repository
import com.beltatia.best.util.DrawableTranslator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {

    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun updateIsWrittenToTheShippedTable() {
        app.db
        val skin = savedSkins().first { it.id == 2 }
        skin.favourite = 1 - skin.favourite
        skin.viewed += 1
        runBlocking { Repository.updateSkin(skin) }

        val file = app.getDatabasePath("skindb.db").path
        SQLiteDatabase.openDatabase(file, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT favorite, viewed FROM skins WHERE _id = ?", arrayOf("2")).use {
                it.moveToFirst()
                assertEquals(skin.favourite, it.getInt(0))
                assertEquals(skin.viewed, it.getInt(1))
            }
        }
        assertEquals(skin, savedSkins().first { it.id == 2 })
    }

    @Test
    fun setSkinsAddsAndReplacesRows() {
        app.db
        val added = Skin(100, "skin_1_preview.png", "skin_1.png", 0, 0, 0, 1)
        runBlocking { Repository.setSkins(listOf(added, added.copy(favourite = 0))) }
        assertEquals(added.copy(favourite = 0), savedSkins().single { it.id == 100 })
    }

    @Test
    fun drawableTranslatorFindsDrawablesByFileName() {
        val translator = DrawableTranslator(app)
        assertEquals(R.drawable.skin_3, translator.getId("skin_3.png"))
        assertEquals(0, translator.getId("no_such_skin.png"))
    }

    /** The ids that code names as numbers are those of the packaged resources. */
    @Test
    fun numberedIdsNameTheirResources() {
        val res = app.resources
        assertEquals("cardBackgroundColor", res.getResourceEntryName(androidx.cardview.R.attr.cardBackgroundColor))
        assertEquals("cardview_light_background", res.getResourceEntryName(androidx.cardview.R.color.cardview_light_background))
        assertEquals("cardview_default_radius", res.getResourceEntryName(androidx.cardview.R.dimen.cardview_default_radius))
        assertEquals("CardView.Light", res.getResourceEntryName(androidx.cardview.R.style.CardView_Light))
    }
}
