package com.beltatia.best

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.Parcel
import android.provider.MediaStore
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.beltatia.best.adapter.SkinViewHolder
import com.beltatia.best.model.Skin
import com.beltatia.best.ui.main.MainActivity
import com.beltatia.best.ui.skindetails.SkinDetailsFragmentArgs
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SkinDetailsFragmentTest {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val gameFolder = File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe")

    private fun destination() = activity.supportFragmentManager
        .findFragmentById(R.id.main_container_fragment)!!.findNavController().currentDestination!!.id

    /** Opens the details of the first card of the tab whose list is [listId]. */
    private fun openDetails(listId: Int = R.id.skins_recycler) {
        waitUntil { activity.findViewById<RecyclerView>(listId)?.adapter?.itemCount ?: 0 > 0 }
        activity.findViewById<RecyclerView>(listId).card(0).findViewById<View>(R.id.skin_card_skin).performClick()
        waitUntil { activity.findViewById<View>(R.id.skin_details_export) != null }
        assertEquals(R.id.skinDetailsFragment, destination())
    }

    private fun shows(text: Int) = texts(activity.window.decorView).contains(activity.getString(text))

    private fun grantStorage() =
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @Test
    fun heartFlipsAndSavesAndBackReturnsToTab() {
        openDetails()
        val before = savedSkins()[0].favourite
        val heart = activity.findViewById<android.widget.ImageView>(R.id.skin_details_card_heart)
        heart.performClick()
        val shown = if (before == 1) SkinViewHolder.HEART_INACTIVE_ID else SkinViewHolder.HEART_ID
        assertEquals(shown, shadowOf(heart.drawable).createdFromResId)
        waitUntil { savedSkins()[0].favourite == 1 - before }

        activity.findViewById<View>(R.id.skin_details_back).performClick()
        waitUntil { destination() == R.id.menu_skins }
    }

    @Test
    fun favouritesCardOpensDetails() {
        activity.findViewById<BottomNavigationView>(R.id.main_bottom_nav).selectedItemId = R.id.menu_favourites
        openDetails(R.id.favourites_recycler)
    }

    @Test
    fun skinSurvivesTheNavigationBundle() {
        val skin = Skin(7, "skin_1_preview.png", "skin_1.png", 1, 2, 3, 1)
        val parcel = Parcel.obtain()
        parcel.writeBundle(SkinDetailsFragmentArgs(skin).toBundle())
        parcel.setDataPosition(0)
        assertEquals(skin, SkinDetailsFragmentArgs.fromBundle(parcel.readBundle()!!).skin)
    }

    @Test
    fun exportWritesTheSkinIntoTheGameFolder() {
        grantStorage()
        gameFolder.mkdirs()
        openDetails()
        activity.findViewById<View>(R.id.skin_details_export).performClick()
        waitUntil { shows(R.string.exported_skin_to_minecraft) }
        val written = BitmapFactory.decodeFile(File(gameFolder, "custom.png").path)
        assertEquals(64, written.width)
    }

    @Test
    fun exportWithoutGameFolderFails() {
        grantStorage()
        gameFolder.deleteRecursively()
        openDetails()
        activity.findViewById<View>(R.id.skin_details_export).performClick()
        waitUntil { shows(R.string.cant_export_skins) }
        assertFalse(gameFolder.exists())
    }

    @Test
    fun galleryInsertsThePngUnderPicturesSkins() {
        grantStorage()
        val resolver = shadowOf(activity.contentResolver)
        resolver.setNextDatabaseIdForInserts(0) // Robolectric gives the insert id 1
        var closed = false
        val png = object : ByteArrayOutputStream() {
            override fun close() { closed = true }
        }
        resolver.registerOutputStream(
            android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), png
        )
        openDetails()
        activity.findViewById<View>(R.id.skin_details_export_to_gallery).performClick()
        waitUntil { shows(R.string.saved_skin_to_gallery) }
        val values = resolver.insertStatements.single().contentValues
        assertEquals("Pictures/Skins", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        assertEquals("PNG", String(png.toByteArray(), 1, 3))
        assertTrue(closed)
    }

    @Test
    fun refusedPermissionShowsFailureAndKeepsData() {
        openDetails()
        activity.findViewById<View>(R.id.skin_details_export_to_gallery).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        waitUntil { shows(R.string.cant_save_skin) }
        val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        assertFalse(shadowOf(manager).isApplicationUserDataCleared)
        assertTrue(shadowOf(activity.contentResolver).insertStatements.isEmpty())
    }
}
