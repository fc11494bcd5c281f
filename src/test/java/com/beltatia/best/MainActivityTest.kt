package com.beltatia.best

import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltatia.best.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun recycler(id: Int): RecyclerView? = activity.findViewById(id)

    @Test
    fun skinsTabShowsEverySkinAndFavouritesTabOnlyFavourites() {
        waitUntil { recycler(R.id.skins_recycler)!!.adapter!!.itemCount > 0 }
        val skins = recycler(R.id.skins_recycler)!!
        assertEquals(savedSkins().size, skins.adapter!!.itemCount)
        assertEquals(2, (skins.layoutManager as GridLayoutManager).spanCount)
        val picture = skins.card(0).findViewById<ImageView>(R.id.skin_card_skin).drawable
        assertEquals(R.drawable.skin_1_preview, shadowOf(picture).createdFromResId)
        val favourites = savedSkins().filter { it.favourite == 1 }
        activity.findViewById<BottomNavigationView>(R.id.main_bottom_nav).selectedItemId = R.id.menu_favourites
        waitUntil { recycler(R.id.favourites_recycler)?.adapter?.itemCount == favourites.size }
    }

    @Test
    fun heartOnCardFlipsFavouriteAndSavesIt() {
        val list = recycler(R.id.skins_recycler)!!
        waitUntil { list.adapter!!.itemCount > 0 }
        val before = savedSkins()[0].favourite
        list.card(0).findViewById<android.view.View>(R.id.skin_card_heart).performClick()
        waitUntil { savedSkins()[0].favourite == 1 - before }
    }
}
