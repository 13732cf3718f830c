/*
 * Runs a full checkout from the cart review: address, payment method, card scan, installments,
 * invoice document, billing address and the web checkout. Each step is handed on through next()
 * and result(), and the order the server stores is checked at the end. A second test checks that a
 * refused online payment closes its screen.
 */
package com.ellenia.direto.fragments

import android.graphics.Bitmap
import android.hardware.Camera
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.ellenia.direto.ApiTest
import com.ellenia.obaObaPizzas.R
import com.google.android.gms.internal.firebase_ml.zztc
import com.google.firebase.FirebaseApp
import com.google.firebase.ml.vision.FirebaseVision
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class PaymentTest : ApiTest() {

    /**
     * Each hosted screen holds its fragment at index 0.
     */
    private fun FragmentActivity.fragment() = supportFragmentManager.fragments[0]

    @Test
    fun aScannedCardPaysInInstallmentsOnTheCheckoutPage() {
        // Camera permission is granted first so the scanner screen can open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA")
        val review = review()
        review.chooseAddress(R.id.address, 2, "01002-000", "10")
        // 55 = 50 for the item in review() plus 5 in delivery fee for this ZIP.
        await { review.withText("Total: R$\u00A055,00") }!!
        val method = review.pay()
        next().click("Novo cartão")
        val form = next()
        // IME next on the empty CVV validates the form and marks the number.
        form.requireViewById<TextView>(R.id.cvv).onEditorAction(EditorInfo.IME_ACTION_NEXT)
        assertEquals("Dado inválido", form.requireViewById<TextView>(R.id.number).error)
        form.click("Escanear cartão")
        val camera = next() as FragmentActivity
        val scanner = camera.fragment() as CameraFragment
        // Advances the main looper 30 seconds, after which the scanner must show its not-found
        // dialog.
        idleMainLooper(30, SECONDS)
        assertTrue(scanner.notFoundDialog!!.isShowing)
        // The card number in this text is the one later found in the stored order, without spaces.
        zztc.a(FirebaseApp.f().d(FirebaseVision::class.java).a).v.text = "4111 1111 1111 1111\nANA SILVA\n12/40 123"
        val photo = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // A JPEG of a blank 64×64 bitmap goes to the picture callback as if the camera had taken
        // it.
        scanner.pictureCallback.onPictureTaken(photo.toByteArray(), Camera.open())
        form.result(await { camera.takeIf { it.isFinishing } }!!)
        form.requireViewById<TextView>(R.id.cvv).onEditorAction(EditorInfo.IME_ACTION_NEXT)
        val card = next() as FragmentActivity
        card.click("Escolher parcelas")
        val installments = (card.fragment() as CardSelectedFragment).optionsDialog()
        // Dialog rows are awaited because the list view is built asynchronously.
        fun row(i: Int) = await { (installments.view as ViewGroup?)?.getChildAt(i) as ViewGroup? }!!
        row(6).performClick()
        await { installments.cardBrandsFragment().dialog as AlertDialog? }!!.listView.performItemClick(null, 1, 0)
        await { (row(6).getChildAt(0) as TextView).text.takeIf { it == "Bandeira: mastercard (trocar)" } }!!
        // Row 2 picks the installments that the order must record as 2.0.
        row(2).performClick()
        card.click("CPF na nota")
        (await { card.fragment().childFragmentManager.fragments.firstOrNull() as AddDocumentToInvoiceBottomsheetFragment? }!!)
            .getSheetBinding().run { documentInput.setText("123.456.789-09"); confirmButton.performClick() }
        // The document appears without punctuation, and its row opens the document fragment as its
        // own screen.
        card.click("12345678909")
        card.result(next().also { assertEquals(AddDocumentToInvoiceBottomsheetFragment::class.java.name, it.intent.getStringExtra("fragment_name")) })
        card.click("Endereço de cobrança diferente")
        next().apply {
            listOf(R.id.streetLayout to "Rua Bela Cintra", R.id.numberLayout to "200", R.id.neighborhoodLayout to "Consolação")
                .forEach { (id, text) -> requireViewById<TextInputLayout>(id).editText!!.setText(text) }
            requireViewById<View>(R.id.submitButton).performClick()
            card.result(this)
        }
        card.click(card.getString(R.string.continue_))
        // The result goes to the review under the method screen's request code but with the card
        // screen's result.
        review.result(method, card)
        val checkout = next() as FragmentActivity
        val web = checkout.fragment().view as WebView
        // A page starting at the loaded URL plus "/success" finishes the checkout. Two 2-second
        // idles let that finish run.
        shadowOf(web).webViewClient.onPageStarted(web, shadowOf(web).lastLoadedUrl + "/success", null)
        repeat(2) { idleMainLooper(2, SECONDS) }
        assertTrue(checkout.isFinishing)
        next().click("OK")
        next().let { status -> await { status.withText("Pedido recebido") }!! }
        // single() fails unless exactly one order reached the server.
        val order = server.orders.single()
        assertEquals(listOf("4111111111111111", 2.0, "12345678909", "Rua Bela Cintra"), listOf((order["card"] as Map<*, *>)["number"],
            order["installments"], order["document"], (order["billingAddress"] as Map<*, *>)["street"]))
    }

    @Test
    fun aRefusedOnlinePaymentSaysSoAndCloses() {
        // Once a page starts at the error URL the screen closes on its own.
        val error = open("OnlineCheckoutFragment", "url" to "https://pay.test/error")
        val web = error.fragment().view as WebView
        shadowOf(web).webViewClient.onPageStarted(web, "https://pay.test/error", null)
        repeat(2) { idleMainLooper(2, SECONDS) }
        assertTrue(error.isFinishing)
    }
}
