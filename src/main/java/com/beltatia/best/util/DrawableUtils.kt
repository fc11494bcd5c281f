package com.beltatia.best.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.annotation.DrawableRes

fun @receiver:DrawableRes Int.getUriFromDrawableId(context: Context): Uri {
    val applicationContext = context.applicationContext
    val resources = applicationContext.resources
    return Uri.parse(
            ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + resources.getResourcePackageName(this)
                    + "/" + resources.getResourceTypeName(this)
                    + "/" + resources.getResourceEntryName(this)
    )
}
