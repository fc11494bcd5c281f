/*
 * An Application subclass that builds the Db lazily, hands it to Repository on first use, and
 * keeps a one-time first-launch flag in private shared preferences.
 */
package com.beltatia.best

import android.app.Application

import com.beltatia.best.repository.Db
import com.beltatia.best.repository.Repository

class App : Application() {
    val db by lazy {
        val database = Db(this)
        // Repository.database is set only when db is first read, so until then this class has not
        // assigned it.
        Repository.database = database
        database
    }

    private fun isFirstSetup() : Boolean {
        val sharePref = getSharedPreferences(isFirstSetupStorageKey, MODE_PRIVATE)
        val isFirstTimeUse = sharePref.getBoolean(isFirstSetupKey, true)
        // This returns true only once, then saves false, so every later call returns false, even
        // after a restart.
        if(isFirstTimeUse) {
            val editPref = sharePref.edit()
            editPref.putBoolean(
                isFirstSetupKey, false
            )
            editPref.apply()
        }
        return isFirstTimeUse
    }

    private companion object {
        const val isFirstSetupStorageKey = "isFirstSetup"
        const val isFirstSetupKey = "isFirstSetupKey"
    }
}
