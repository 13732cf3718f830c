package com.ellenia.direto.fragments

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ellenia.direto.ApiTest
import com.ellenia.direto.base.DeliveryActivity
import com.ellenia.direto.utils.AppSettings
import com.ellenia.obaObaPizzas.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartAndAuthJobsTest : ApiTest() {

    @Test
    fun theLauncherLoadsTheBrandAndGoesHome() {
        val splash = Robolectric.buildActivity(DeliveryActivity::class.java).setup().get()
        val home = await { shadowOf(splash).nextStartedActivity }!!
        assertEquals(BrandFragment::class.java.name, home.getStringExtra("fragment_name"))
    }

    private fun signIn(password: String): Activity = open("AuthenticationFragment").apply {
        requireViewById<EditText>(R.id.email).setText("maria@obaoba.com.br")
        requireViewById<EditText>(R.id.password).setText(password)
        requireViewById<View>(R.id.loginButton).performClick()
    }

    @Test
    fun rightPasswordSignsInAndWrongOneSaysWhy() {
        val wrong = signIn("errada")
        val dialog = await { ShadowDialog.getLatestDialog() }!!
        assertEquals("Senha incorreta.", dialog.findViewById<TextView>(R.id.alertTitle)!!.text.toString())
        assertTrue(AppSettings.userToken.isNullOrEmpty())
        wrong.finish()
        val right = signIn("pizza123")
        await { right.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(right).resultCode)
        assertTrue(!AppSettings.userToken.isNullOrEmpty())
    }

    @Test
    fun passwordRecoveryUsesTheTypedEmail() {
        val activity = open("AuthenticationFragment")
        activity.requireViewById<EditText>(R.id.email).setText("maria@obaoba.com.br")
        activity.requireViewById<View>(R.id.forgotPassword).performClick()
        val dialog = await { ShadowDialog.getLatestDialog() }!!
        assertEquals("maria@obaoba.com.br", dialog.findViewById<EditText>(R.id.email)!!.text.toString())
        dialog.findViewById<View>(android.R.id.button1)!!.performClick()
        assertEquals("Enviamos as instruções para maria@obaoba.com.br.", await { ShadowToast.getTextOfLatestToast() })
    }
}
