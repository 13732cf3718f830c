/*
 * Application class that stores itself in a static field, giving the whole app access to its
 * context and to the lazily built Retrofit service. At startup it also initializes Firebase and
 * sets the API endpoint.
 */
package com.ellenia.direto.base

import android.app.Application
import android.content.Context
import com.ellenia.direto.utils.BaseRetrofitService
import com.ellenia.obaObaPizzas.R
import com.google.firebase.FirebaseApp

class DeliveryApplication : Application() {

    lateinit var apiEndpoint: String

    val service by lazy { BaseRetrofitService() }

    override fun onCreate() {
        super.onCreate()
        // Set first so the rest of startup can use the companion accessors; reading them before
        // this line throws UninitializedPropertyAccessException.
        application = this
        FirebaseApp.initializeApp(this)
        // If the system property api.endpoint is set, it overrides the string resource.
        apiEndpoint = System.getProperty("api.endpoint") ?: getString(R.string.api_endpoint)
    }

    companion object {
        private lateinit var application: DeliveryApplication

        @get:JvmName("instance")
        val instance: DeliveryApplication get() = application

        val appContext: Context get() = application

        fun getInstance() = application

        fun api() = application.service.api
    }
}
