/*
 * Builds the navigation action from the skins screen to the skin details screen. The selected skin
 * goes into the argument Bundle under the key "skin", and getActionId names the graph action to
 * follow.
 */
package com.beltatia.best.ui.main.skins

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.beltatia.best.R
import com.beltatia.best.model.Skin
import java.io.Serializable

class SkinsFragmentDirections private constructor() {
  companion object {
    fun actionMenuSkinsToSkinDetailsFragment(skin: Skin): NavDirections =
        ActionMenuSkinsToSkinDetailsFragment(skin)
  }

  /**
   * Because this is a data class, two actions carrying equal skins compare as equal.
   */
  private data class ActionMenuSkinsToSkinDetailsFragment(
    val skin: Skin
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is checked before Serializable, so a Skin implementing both is stored as a
      // parcelable; if it implements neither, getArguments throws.
      if (Parcelable::class.java.isAssignableFrom(Skin::class.java)) {
        result.putParcelable("skin", this.skin as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Skin::class.java)) {
        result.putSerializable("skin", this.skin as Serializable)
      } else {
        throw UnsupportedOperationException("${Skin::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun getActionId(): Int = R.id.action_menu_skins_to_skinDetailsFragment
  }
}
