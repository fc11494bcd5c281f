/*
 * Shows the given text in a long-duration toast for this context.
 */
package com.beltatia.best.util

import android.content.Context
import android.widget.Toast

fun Context.makeToast(text: String) = Toast.makeText(this, text, Toast.LENGTH_LONG).show()
