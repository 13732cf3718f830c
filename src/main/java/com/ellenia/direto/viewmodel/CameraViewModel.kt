package com.ellenia.direto.viewmodel

import androidx.lifecycle.MutableLiveData

class CameraViewModel : BaseViewModel() {
    val cardData = HashMap<String, Any?>()
    val cardDataEvent = MutableLiveData<HashMap<String, Any?>>()
}
