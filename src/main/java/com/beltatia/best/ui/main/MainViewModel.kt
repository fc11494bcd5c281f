/*
 * Forwards skin reads and updates to Repository; both suspend, so callers need a coroutine.
 */
package com.beltatia.best.ui.main

import androidx.lifecycle.ViewModel
import com.beltatia.best.model.Skin
import com.beltatia.best.repository.Repository

class MainViewModel() : ViewModel() {
    suspend fun getSkins(): List<Skin> {
        return Repository.getSkins()
    }

    suspend fun updateSkin(skin: Skin) {
        Repository.updateSkin(skin)
    }
}
