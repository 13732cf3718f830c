package com.ellenia.direto.fragments

import android.webkit.WebView
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.ellenia.direto.ApiTest
import com.ellenia.direto.activities.PhotoActivity
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.obaObaPizzas.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrderJobsTest : ApiTest() {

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

    @Test
    fun profileSavesEditedInfoAndSignsOut() {
        runBlocking { UserRepository().authenticate { it.login(mapOf("email" to "maria@obaoba.com.br", "password" to "pizza123")) } }
        val profile = open("ProfileFragment")
        val name = await { profile.findViewById<EditText>(R.id.input) }!!
        name.setText("Maria Souza")
        profile.requireViewById<View>(R.id.saveButton).performClick()
        assertEquals("Dados salvos", await { ShadowToast.getTextOfLatestToast() })
        assertEquals("Maria Souza", server.users[0].name)
        profile.withText("Sair da conta")!!.clickRow()
        await { ShadowDialog.getLatestDialog() }!!.findViewById<View>(android.R.id.button1)!!.performClick()
        await { profile.takeIf { it.isFinishing } }!!
        assertEquals(Activity.RESULT_OK, shadowOf(profile).resultCode)
        assertTrue(!UserRepository().isLoggedIn())
    }

    @Test
    fun thePhotoViewerShowsATakenPhotoAndCloses() {
        val viewer = Robolectric.buildActivity(PhotoActivity::class.java).setup().get()
        viewer.requireViewById<View>(R.id.takePhoto).performClick()
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        shadowOf(viewer).receiveResult(shadowOf(viewer).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("data", bitmap))
        assertTrue(viewer.requireViewById<ImageView>(R.id.photo).drawable != null)
        viewer.requireViewById<View>(R.id.close).performClick()
        assertTrue(viewer.isFinishing)
    }
}
