/*
 * Holds the one required Skin argument of the details screen and converts it to and from a Bundle
 * under the key "skin". toBundle chooses Parcelable or Serializable storage by checking Skin's
 * class, and fromBundle reads the value back. fromBundle throws when the key is missing or its
 * value is null.
 */
package com.beltatia.best.ui.skindetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.beltatia.best.model.Skin
import java.io.Serializable

data class SkinDetailsFragmentArgs(
    val skin: Skin
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a Skin that implements both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Skin::class.java)) {
            result.putParcelable("skin", this.skin as Parcelable)
        } else
            if (Serializable::class.java.isAssignableFrom(Skin::class.java)) {
                result.putSerializable("skin", this.skin as Serializable)
            } else {
                throw UnsupportedOperationException(Skin::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SkinDetailsFragmentArgs {
            // Gives the bundle the app's class loader so a stored Skin can be unmarshalled.
            bundle.classLoader = SkinDetailsFragmentArgs::class.java.classLoader
            val __skin : Skin?
            if (bundle.containsKey("skin")) {
                if (Parcelable::class.java.isAssignableFrom(Skin::class.java) ||
                    Serializable::class.java.isAssignableFrom(Skin::class.java)) {
                    // get returns the value however it was stored; the nullable cast lets the null
                    // check below reject a stored null.
                    __skin = bundle.get("skin") as Skin?
                } else {
                    throw UnsupportedOperationException(Skin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__skin == null) {
                    throw IllegalArgumentException("Argument \"skin\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"skin\" is missing and does not have an android:defaultValue")
            }
            return SkinDetailsFragmentArgs(__skin)
        }
    }
}
