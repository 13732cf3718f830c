package com.ellenia.direto

import androidx.lifecycle.LiveData
import apiserver.ApiServer
import com.ellenia.direto.base.DeliveryApplication
import org.junit.After
import org.junit.Before
import org.robolectric.shadows.ShadowLooper

// Starts the API stand-in for each test and points the app at it.
abstract class ApiTest {

    val server = ApiServer()

    @Before
    fun startServer() {
        DeliveryApplication.getInstance().apiEndpoint = server.start()
    }

    @After
    fun stopServer() = server.stop()

    fun <T> await(liveData: LiveData<T>): T? = await { liveData.value }

    fun <T> await(read: () -> T?): T? {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            read()?.let { return it }
            Thread.sleep(10)
        }
        return null
    }
}
