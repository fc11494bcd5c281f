/*
 * Loads and saves skins through the shared MainViewModel on the IO dispatcher and exposes the
 * loaded list as read-only LiveData.
 */
package com.beltatia.best.ui.main.skins

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.beltatia.best.model.Skin
import com.beltatia.best.ui.main.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SkinsViewModel : ViewModel() {

    private val _listLiveData = MutableLiveData<List<Skin>>()
    val listLiveData: LiveData<List<Skin>> get() =  _listLiveData

    lateinit var mainViewModel : MainViewModel

    /**
     * mainViewModel must be assigned first, or this throws UninitializedPropertyAccessException.
     */
    fun downloadSkins() {
        viewModelScope.launch (Dispatchers.IO) {
            val list = mainViewModel.getSkins()
            // postValue is used because this coroutine runs off the main thread; observers receive
            // the list on the main thread.
            _listLiveData.postValue(list)
        }
    }

    fun updateSkins(skin: Skin) {
        viewModelScope.launch (Dispatchers.IO) {
            mainViewModel.updateSkin(skin)
        }
    }
}
