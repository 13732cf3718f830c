package com.ellenia.direto.fragments

import android.webkit.WebView
import com.ellenia.direto.ApiTest
import com.ellenia.direto.utils.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrderJobsTest : ApiTest() {

    @Test
    fun aSubmittedOrderShowsItsStatus() {
        AppSettings.storeId = 1L
        server.orders.add(mapOf("id" to 1L, "status" to "received", "store" to 1L, "total" to 55.0))
        val order = open("OrderSingleFragment", "order_id" to 1L)
        await { order.withText("Pedido recebido") }!!
    }

    @Test
    fun aWebPageLoadsItsUrl() {
        val url = server.http.url("/ws/store/1/texts").toString()
        val page = open("GenericWebViewFragment", "url" to url)
        val web = await { findWebView(page) }!!
        assertEquals(url, shadowOf(web).lastLoadedUrl)
    }

    private fun findWebView(page: android.app.Activity): WebView? {
        fun walk(v: android.view.View): WebView? = v as? WebView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
        return walk(page.window.decorView)
    }
}
