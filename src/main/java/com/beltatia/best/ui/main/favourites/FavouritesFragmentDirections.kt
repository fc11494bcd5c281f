/*
 * Builds the navigation action that leaves the favourites screen with a Skin as its argument. The
 * action class is private, so callers get one only through the companion factory. getArguments
 * puts the skin under the key "skin" as a Parcelable, or failing that as a Serializable. If Skin
 * is neither, it throws when the arguments are read.
 */
package com.beltatia.best.ui.main.favourites

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.beltatia.best.R
import com.beltatia.best.model.Skin
import java.io.Serializable

class FavouritesFragmentDirections private constructor() {
  private data class ActionMenuFavouritesToSkinDetailsFragment(
    val skin: Skin
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_menu_favourites_to_skinDetailsFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is checked first, so a Skin that implements both interfaces is stored as
      // Parcelable.
      if (Parcelable::class.java.isAssignableFrom(Skin::class.java)) {
        result.putParcelable("skin", this.skin as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Skin::class.java)) {
        result.putSerializable("skin", this.skin as Serializable)
      } else {
        throw UnsupportedOperationException(Skin::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionMenuFavouritesToSkinDetailsFragment(skin: Skin): NavDirections =
        ActionMenuFavouritesToSkinDetailsFragment(skin)
  }
}
