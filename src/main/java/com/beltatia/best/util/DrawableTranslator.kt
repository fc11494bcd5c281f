/*
 * Resolves drawable file names to resource ids and Drawables of the application package.
 * getDrawable goes through getId and uses the theme-aware overload from Lollipop on.
 */
package com.beltatia.best.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build

// Looks up drawables in res/drawable by file name, dropping a four-character extension such as ".png"
class DrawableTranslator(context: Context) {

    private val appContext = context.applicationContext
    private val resources: Resources = appContext.resources
    private val packageName: String = appContext.packageName

    fun getId(drawableName: String): Int {
        // For example, "skin.png" becomes "skin"; names shorter than four characters throw, and
        // getIdentifier returns 0 when nothing matches.
        val nameWithoutExtension = drawableName.substring(0, drawableName.length - 4)
        return resources.getIdentifier(nameWithoutExtension, "drawable", packageName)
    }

    /**
     * An id of 0 from getId makes getDrawable throw Resources.NotFoundException.
     */
    fun getDrawable(drawableName: String): Drawable {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            resources.getDrawable(getId(drawableName), null)
        } else {
            resources.getDrawable(getId(drawableName))
        }
    }
}
