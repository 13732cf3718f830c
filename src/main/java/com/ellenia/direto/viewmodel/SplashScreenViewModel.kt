/*
 * Requests brand info when built and again on each retry. Success sets loaded. Otherwise message
 * gets the server text or a brand error, or a network error text if the request fails.
 */
package com.ellenia.direto.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.extensions.applySchedulers
import com.ellenia.direto.model.wrapper.BaseResponseOld
import com.ellenia.direto.utils.AppSettings
import com.ellenia.obaObaPizzas.R

class SplashScreenViewModel : BaseViewModel() {

    val message = MutableLiveData<String?>()
    val loaded = MutableLiveData<Boolean>()

    init {
        retry()
    }

    fun retry() {
        // Clearing first hides an earlier error while the new request runs.
        message.value = null
        subscriptions.add(DeliveryApplication.api().brandInfo(AppSettings.brand, 1, null, null).applySchedulers()
            .subscribe({
                if (it.getStatusType() == BaseResponseOld.Status.Success) loaded.value = true
                else message.value = it.message ?: app.getString(R.string.brand_info_error)
            }, { message.value = app.getString(R.string.generic_network_error) }))
    }
}
