/*
 * Checks the launcher and the sign-in screen under Robolectric against the test server. The flows
 * covered are start-up, sign-in with a right or wrong password, password recovery, the social
 * buttons, the sign-up tab and the Google second step. Each test opens its screen and types and
 * taps through views. It then reads the outcome from one of several places: the activity's finish
 * and result code, AppSettings, dialogs and toasts shown, or the users, events and requests the
 * server recorded.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ellenia.direto.ApiTest
import com.ellenia.direto.base.DeliveryActivity
import com.ellenia.direto.utils.Analytics
import com.ellenia.direto.utils.AppSettings
import com.ellenia.obaObaPizzas.R
import android.view.WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.google.android.material.tabs.TabLayout

@RunWith(RobolectricTestRunner::class)
class StartAndAuthTest : ApiTest() {

    @Test
    fun theLauncherLoadsTheBrandAndGoesHome() {
        val splash = Robolectric.buildActivity(DeliveryActivity::class.java).setup().get()
        // The splash screen must start the home screen by itself. The start is awaited because it
        // is not there as soon as setup returns.
        val home = await { shadowOf(splash).nextStartedActivity }!!
        assertEquals(BrandFragment::class.java.name, home.getStringExtra("fragment_name"))
    }

    /**
     * Opens a new sign-in screen, enters the e-mail of the server's one seeded user with the given
     * password, and taps login. It returns the screen so callers can check how it ended.
     */
    private fun signIn(password: String): Activity = open("AuthenticationFragment").apply {
        requireViewById<EditText>(R.id.email).setText("maria@obaoba.com.br")
        requireViewById<EditText>(R.id.password).setText(password)
        requireViewById<View>(R.id.loginButton).performClick()
    }

    @Test
    fun rightPasswordSignsInAndWrongOneSaysWhy() {
        val wrong = signIn("errada")
        val dialog = await { ShadowDialog.getLatestDialog() }!!
        // "Senha incorreta." is the server's message for a known e-mail with the wrong password,
        // and it must show as the dialog title.
        assertEquals("Senha incorreta.", dialog.findViewById<TextView>(R.id.alertTitle)!!.text.toString())
        assertTrue(AppSettings.userToken.isNullOrEmpty())
        wrong.finish()
        val right = signIn("pizza123")
        // A successful sign-in finishes the screen with RESULT_OK and leaves a token in
        // AppSettings.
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
        val email = dialog.findViewById<EditText>(R.id.email)!!
        // The recovery dialog's field is filled in with the e-mail typed on the sign-in screen.
        assertEquals("maria@obaoba.com.br", email.text.toString())
        email.onFocusChangeListener.onFocusChange(email, true)
        // softInputMode packs the state bits and the adjust bits into one int. Only the state bits
        // are compared, so focusing the field must ask for the keyboard to stay visible.
        assertEquals(SOFT_INPUT_STATE_ALWAYS_VISIBLE, dialog.window!!.attributes.softInputMode and SOFT_INPUT_MASK_STATE)
        dialog.findViewById<View>(android.R.id.button1)!!.performClick()
        assertFalse(dialog.isShowing)
        // The toast repeats the server's recover message, which is built from the matched user's
        // e-mail.
        assertEquals("Enviamos as instruções para maria@obaoba.com.br.", await { ShadowToast.getTextOfLatestToast() })
    }

    /**
     * Taps a view by id; the other click calls in these tests pass visible text instead.
     */
    private fun Activity.click(id: Int) = requireViewById<View>(id).performClick()

    @Test
    fun facebookAndGoogleButtonsGoToTheirSignIn() {
        val login = open("AuthenticationFragment")
        login.click(R.id.facebookButton)
        login.click(R.id.googleButton)
        // An event may already be posted to the server's track route, where each call adds one
        // list, or it may still be pending in Analytics. Both sources are flattened together
        // before the actions are read.
        val actions = (server.events.flatMap { it as List<*> } + Analytics.getInstance().pendingEvents).map { (it as Map<*, *>)["action"] }
        assertTrue(actions.containsAll(listOf("signin_fb_login", "signin_google_login")))
    }

    @Test
    fun signUpTabCreatesTheAccountAndCloseLeaves() {
        val auth = open("AuthenticationFragment")
        auth.requireViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        await { auth.findViewById<View>(R.id.signUpButton) }!!
        auth.type(R.id.emailInput, "joao@gmial.com")
        val error = auth.requireViewById<com.google.android.material.textfield.TextInputLayout>(R.id.emailInputLayout).error
        // The mistyped gmial domain must come back as a suggestion in the field error.
        assertEquals("Você quis dizer joao@gmail.com?", error.toString())
        (error as android.text.Spanned).getSpans(0, error.length, android.text.style.ClickableSpan::class.java)[0].onClick(auth.window.decorView)
        val terms = auth.requireViewById<TextView>(R.id.firstLabel).text as android.text.Spanned
        terms.getSpans(0, terms.length, android.text.style.ClickableSpan::class.java)[0].onClick(auth.window.decorView)
        // The terms link must load the server's /ws/terms page and title the screen "Termos de
        // uso".
        next().run { assertEquals(listOf(server.http.url("/ws/terms").toString(), "Termos de uso"), listOf(shadowOf(requireViewById<WebView>(R.id.webView)).lastLoadedUrl,
            requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)) }
        auth.click(R.id.signUpButton)
        // Submitting with no name stops at the name field's error.
        assertEquals(auth.getString(R.string.invalid_name), auth.requireViewById<EditText>(R.id.nameInput).error)
        auth.type(R.id.nameInput, "João")
        auth.type(R.id.phoneInput, "11912345678")
        auth.type(R.id.passwordInput, "segredo")
        auth.type(R.id.passwordConfirmationInput, "segredo")
        auth.click(R.id.firstLabel)
        auth.click(R.id.signUpButton)
        // The e-mail and phone are both unknown to the server, so it creates the account and the
        // screen finishes with RESULT_OK.
        await { auth.takeIf { it.isFinishing } }!!
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
        assertEquals("joao@gmail.com", server.users.last().email)
        // A new sign-in screen finishes at once when its close button is tapped.
        open("AuthenticationFragment").apply { click(R.id.closeButton); assertTrue(isFinishing) }
    }

    @Test
    fun googleSignInOpensTheSecondStepWhichSendsTheNameAndTheBirthdayInFull() {
        launch().click("Acesse sua conta")
        next().click("Entrar com Google")
        val step = next()
        step.type(R.id.emailInput, "ana@obaoba.com.br")
        step.type(R.id.phoneInput, "11955554444")
        // The birthday is typed with a two-digit year.
        step.type(R.id.birthdayInput, "05/03/90")
        step.click(R.id.termsLabel)
        step.click(R.id.submitButton)
        await { step.takeIf { it.isFinishing } }!!
        // Takes recorded requests from the server in arrival order, discarding them, until the
        // first one whose path contains signup. takeRequest blocks while none is queued.
        val body = generateSequence { server.http.takeRequest() }.first { it.path!!.contains("signup") }.body.readUtf8()
        // The body must carry the year in full, 1990, and the name "Cliente Google", which was not
        // typed on this step.
        assertTrue(body.contains("\"birthday\":\"05/03/1990\"") && body.contains("\"name\":\"Cliente Google\""))
    }
}
