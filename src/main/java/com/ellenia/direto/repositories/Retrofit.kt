package com.ellenia.direto.repositories

import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.utils.AppSettings
import retrofit2.Retrofit

/**
 * Builds a new Retrofit on every call, using the current device id.
 */
fun getRetrofit(): Retrofit = DeliveryApplication.getInstance().service
    .run { buildRetrofit(buildClient(AppPreferences.getInstance(), AppSettings.deviceId)) }
