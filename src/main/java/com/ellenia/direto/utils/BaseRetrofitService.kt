package com.ellenia.direto.utils

import app.dialog.ServiceInitListener
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.Webservices
import com.google.android.gms.tasks.Tasks
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class BaseRetrofitService {

    var api: Webservices = createApi(buildRetrofit(buildClient(AppPreferences.instance(), null)))

    init {
        val listener = ServiceInitListener(this)
        Tasks.forResult<Any?>(AppSettings.deviceId).addOnCompleteListener(listener).addOnFailureListener(listener)
    }

    fun buildClient(preferences: AppPreferences, deviceId: String?): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().apply {
                deviceId?.let { header("Device", it) }
                preferences.getString("token", null)?.let { header("Authorization", "Bearer $it") }
                header("Brand", AppSettings.brand)
                header("Store", AppSettings.storeId.toString())
            }.build())
        }
        .build()

    fun buildRetrofit(client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(DeliveryApplication.getInstance().apiEndpoint)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build()

    fun createApi(retrofit: Retrofit): Webservices = retrofit.create(Webservices::class.java)
}
