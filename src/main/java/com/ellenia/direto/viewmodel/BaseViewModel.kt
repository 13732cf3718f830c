package com.ellenia.direto.viewmodel

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.ellenia.direto.base.DeliveryApplication
import rx.subscriptions.CompositeSubscription

open class BaseViewModel : ViewModel() {

    val app: DeliveryApplication get() = DeliveryApplication.instance

    val subscriptions = CompositeSubscription()

    fun dispose() = subscriptions.clear()

    override fun onCleared() = dispose()

    class IntentForResult(val intent: Intent, val requestCode: Int, val options: Bundle?)
}
