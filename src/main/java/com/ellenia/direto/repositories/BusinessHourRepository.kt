/*
 * Fetches business hours from the web service through RxJava and exposes the outcome as LiveData
 * of a sealed Result. The request is subscribed on the IO scheduler and observed on the main
 * thread. Each call creates a fresh LiveData.
 */
package com.ellenia.direto.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ellenia.direto.base.Webservices
import com.ellenia.direto.model.BusinessHour
import com.ellenia.direto.model.wrapper.BusinessHoursResponse
import com.ellenia.direto.utils.AppSettings
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BusinessHourRepository {

    val webservices: Webservices by lazy {
        getRetrofit().create(Webservices::class.java)
    }
    /**
     * Replaced on every request, so it always points at the latest call's LiveData.
     */
    private var resultLiveData = MutableLiveData<Result>()

    fun requestBusinessHours(): LiveData<Result> {
        val liveData = MutableLiveData<Result>()
        resultLiveData = liveData
        // With no device id nothing is requested, and the returned LiveData never gets a value.
        AppSettings.deviceId?.let {
            webservices.businessHours(AppSettings.apiKey, it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<BusinessHoursResponse>() {
                    override fun onCompleted() {}

                    override fun onError(e: Throwable) {
                        liveData.postValue(Result.Error(e))
                    }

                    override fun onNext(response: BusinessHoursResponse) {
                        liveData.postValue(Result.Success(response.data))
                    }
                })
        }
        // This is the same object as liveData, which was assigned above.
        return resultLiveData
    }

    /**
     * Success carries the list from response.data, and Error carries the throwable from onError.
     */
    sealed class Result() {
        data class Success(val data: List<BusinessHour>) : Result()
        data class Error(val error: Throwable) : Result()
    }
}
