/*
 * Holds the favourites list for the screen. It reads all skins from the shared MainViewModel on
 * the IO dispatcher, keeps the favourites and posts them to observers. Updates are passed straight
 * through to MainViewModel. mainViewModel must be assigned before either method is called.
 */
package com.beltatia.best.ui.main.favourites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.beltatia.best.model.Skin
import com.beltatia.best.ui.main.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavouritesViewModel : ViewModel() {

    lateinit var mainViewModel: MainViewModel

    private val _listLiveData = MutableLiveData<List<Skin>>()
    val listLiveData: LiveData<List<Skin>>
        get() = _listLiveData

    fun downloadSkins() {
        viewModelScope.launch(Dispatchers.IO) {
            val all = mainViewModel.getSkins()
            // Keep only skins marked as favourite
            val filtered = mutableListOf<Skin>()
            for (skin in all) {
                // Only the exact value 1 counts, so a skin with favourite 0 or 2 is left out.
                if (skin.favourite == 1) {
                    filtered.add(skin)
                }
            }
            // postValue is used because this code runs off the main thread, where setValue would
            // throw.
            _listLiveData.postValue(filtered)
        }
    }

    fun updateSkins(skin: Skin) {
        viewModelScope.launch(Dispatchers.IO) {
            mainViewModel.updateSkin(skin)
        }
    }
}
