package com.ellenia.direto.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class CachedLiveData<T>(source: LiveData<T>) : MediatorLiveData<T>() {
    init {
        addSource(source) { value = it }
    }
}
