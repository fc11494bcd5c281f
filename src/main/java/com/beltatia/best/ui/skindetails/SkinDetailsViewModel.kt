/*
 * Toggles a skin's favourite flag between 1 and 0 on the IO dispatcher and passes the changed skin
 * to mainViewModel, which must be assigned before updateSkins runs.
 */
package com.beltatia.best.ui.skindetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.beltatia.best.model.Skin
import com.beltatia.best.ui.main.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SkinDetailsViewModel : ViewModel() {

    lateinit var mainViewModel: MainViewModel

    fun updateSkins(skin: Skin) {
        viewModelScope.launch(Dispatchers.IO) {
            skin.favourite = if (skin.favourite == 1) 0 else 1
            mainViewModel.updateSkin(skin)

        }
    }
}
