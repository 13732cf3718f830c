package com.ellenia.direto.base

import android.app.Application
import android.content.Context

class DeliveryApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        application = this
    }

    companion object {
        private lateinit var application: DeliveryApplication

        @get:JvmName("instance")
        val instance: DeliveryApplication get() = application

        val appContext: Context get() = application

        fun getInstance() = application
    }
}
