/*
 * Writes a bitmap as a lossless PNG, either into the shared Pictures album or as custom.png in a
 * fixed folder on external storage, and reports success as a Boolean. The gallery save picks its
 * path by platform version: MediaStore insertion from Android 10, or a direct file write followed
 * by a media-scan broadcast below that.
 */
package com.beltatia.best.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

private const val TAG = "BitmapUtils"

fun Bitmap.saveToGallery(
        context: Context,
        albumName: String = "Skins"
): Boolean {
    // The name is a millisecond timestamp, so two saves in the same millisecond produce the same
    // name.
    val displayName = "${System.currentTimeMillis()}.png"
    // Both branches share this writer; it returns compress's success flag, and the quality value
    // has no effect for PNG.
    val bitmapSaver: (OutputStream) -> Boolean = { outputStream ->
        compress(Bitmap.CompressFormat.PNG, 100, outputStream)
    }

    // From Android 10 the image is registered through MediaStore, which places it under
    // Pictures/albumName via RELATIVE_PATH instead of a file path.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Add values to media store to get a proper uri
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$albumName")
        }

        val contentResolver = context.contentResolver
        // insert returns null on failure. In that case nothing is written and false is returned.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        // The result is false if insert gave no uri, if no stream opens (null is not equal to
        // true), or if compress fails; use closes the stream in every case.
        return uri != null && contentResolver.openOutputStream(uri)?.use(bitmapSaver) == true
    } else {
        val imagesDir = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)}${File.separator}$albumName"
        val dir = File(imagesDir)
        if (!dir.exists()) {
            dir.mkdir()
        }

        val file = File(imagesDir, displayName)
        // Exceptions from opening or writing the file are not caught here and reach the caller.
        val fos: OutputStream = FileOutputStream(file)
        val saved = fos.use(bitmapSaver)

        // Ask the media scanner to index the new file
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        // The scan request is sent even when compress returned false.
        intent.data = Uri.fromFile(file)
        context.sendBroadcast(intent)
        return saved
    }
}

/**
 * Returns false without writing when the target folder is absent; otherwise it overwrites
 * custom.png there and turns any exception into false.
 */
fun Bitmap.saveToMinecraft(context: Context): Boolean {
    val folder = File(Environment.getExternalStorageDirectory().absolutePath + "/games/com.mojang/minecraftpe")
    if (!folder.exists()) {
        Log.d(TAG, "saveToMinecraft: ${folder.absolutePath}")
        return false
    }

    return try {
        Log.d(TAG, "saveToMinecraft: ${folder.absolutePath}")
        val customFile = File(folder, "custom.png")
        val fos = FileOutputStream(customFile)
        compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.flush()
        fos.close()
        true
    } catch (e: Exception) {
        Log.d(TAG, "saveToMinecraft: exception")
        false
    }
}
