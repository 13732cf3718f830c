package com.ellenia.direto.helpers

import androidx.lifecycle.MutableLiveData

object WebserviceHelper {
    /** Bumped when the menu must be fetched again (after an order is placed). */
    val menuVersion = MutableLiveData(0)

    @JvmStatic
    fun resetMenu() = menuVersion.postValue((menuVersion.value ?: 0) + 1)
}
