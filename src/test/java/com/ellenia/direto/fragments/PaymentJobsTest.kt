package com.ellenia.direto.fragments

import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.callbacks.TaskListener
import com.ellenia.direto.ApiTest
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.model.Card
import com.ellenia.direto.model.entity.CartItem
import com.ellenia.direto.repositories.*
import com.ellenia.direto.utils.AppSettings
import com.ellenia.obaObaPizzas.R
import com.google.firebase.ml.vision.text.FirebaseVisionText
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class PaymentJobsTest : ApiTest() {

    private val visa = Card("4111111111111111", "ANA MARIA DA SILVA SANTOS", "12/40")
    private val app get() = RuntimeEnvironment.getApplication()

    private fun start(intent: Intent) =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(AppCompatActivity::class.java), intent).setup().get()

    private fun AppCompatActivity.fragment() = supportFragmentManager.fragments[0]

    private fun AppCompatActivity.sheet() = await { fragment().childFragmentManager.fragments.firstOrNull() as AddDocumentToInvoiceBottomsheetFragment? }!!

    private fun AppCompatActivity.next() = shadowOf(this).nextStartedActivity

    @Test
    fun paymentMethodSignsInAndOffersCardInstallmentsAndPix() {
        AppSettings.storeId = 2L
        CartRepository().addItem(CartItem(storeId = 2L, price = 60.0)) {}
        val prefs = AppPreferences.getInstance()
        prefs.putString("token", null)
        val signedOut = start(IntentsFactory.paymentIntent(app))
        prefs.putString("token", "t")
        shadowOf(signedOut).receiveResult(signedOut.next(), -1, null)
        CardRepository().saveCard(visa)
        val method = start(signedOut.next())
        fun choose(text: String) = method.withText(text)!!.performClick().let { method.next() }
        assertEquals(NewCardFragment::class.java.name, choose("Novo cartão").getStringExtra("fragment_name"))
        val card = start(choose("visa •••• 1111"))
        card.withText("Escolher parcelas")!!.performClick()
        val installments = (card.fragment() as CardSelectedFragment).optionsDialog()
        fun row(i: Int) = await { (installments.view as ViewGroup?)?.getChildAt(i) as ViewGroup? }!!
        row(4).performClick()
        await { installments.cardBrandsFragment().dialog as AlertDialog? }!!.listView.performItemClick(null, 1, 0)
        await { (row(4).getChildAt(0) as TextView).text.takeIf { it == "Bandeira: mastercard (trocar)" } }!!
        row(2).performClick()
        card.withText("2x de R$\u00A030,00")!!
        val pix = start(choose("Pix"))
        await { pix.withText("Pagar no app do banco") }!!.performClick()
        pix.withText(server.pixCharges[0]["code"] as String)!!
        shadowOf(pix).receiveResult(pix.next(), -1, null)
        assertEquals(server.pixCharges[0]["url"], pix.next().dataString)
    }

    @Test
    fun aScannedCardIsSavedWithADocumentAndBillingAddress() {
        shadowOf(app).grantPermissions("android.permission.CAMERA")
        val new = open("NewCardFragment")
        val cvv = new.requireViewById<TextView>(R.id.cvv)
        cvv.onEditorAction(5)
        assertEquals("Dado inválido", new.requireViewById<TextView>(R.id.number).error)
        new.withText("Escanear cartão")!!.performClick()
        val camera = start(new.next())
        val scanner = camera.fragment() as CameraFragment
        idleMainLooper(30, SECONDS)
        assertTrue(scanner.notFoundDialog!!.isShowing)
        TaskListener(scanner, 3).onSuccess(FirebaseVisionText("4111 1111 1111 1111\n${visa.holder}\n12/40 123"))
        shadowOf(new).receiveResult(camera.intent, -1, await { shadowOf(camera).resultIntent })
        cvv.onEditorAction(5)
        assertEquals(listOf(visa), CardRepository().cards())
        val card = start(new.next())
        card.withText("CPF na nota")!!.performClick()
        card.sheet().getSheetBinding().run { documentInput.setText("123.456.789-09"); confirmButton.performClick() }
        await { card.withText("12345678909") }!!.performClick()
        assertEquals(AddDocumentToInvoiceBottomsheetFragment::class.java.name, card.next().getStringExtra("fragment_name"))
        card.withText("Endereço de cobrança diferente")!!.performClick()
        assertTrue(card.next().getBooleanExtra("billing", false))
        val offline = open("OfflinePaymentFragment")
        offline.withText("CPF na nota")!!.performClick()
        offline.sheet()
        offline.withText("Voltar")!!.performClick()
        assertTrue(offline.isFinishing)
        val photo = open("PhotoFragment")
        photo.withText("Tirar foto")!!.performClick()
        assertEquals("android.media.action.IMAGE_CAPTURE", photo.next().action)
    }

    @Test
    fun aChosenTimeSchedulesTheCart() {
        AppSettings.storeId = 1L
        val page = open("SchedulerFragment")
        await { listOf(R.id.morning, R.id.evening).firstNotNullOfOrNull { page.requireViewById<ViewGroup>(it).getChildAt(0) } }!!.performClick()
        page.withText("OK")!!.performClick()
        assertTrue(page.isFinishing)
        assertNotNull(AppDatabase.executor.submit<Any?> { AppDatabase.getDatabase(app).cartDao().getCart(1L)?.scheduledDate }.get())
    }

    @Test
    fun onlinePaymentOutcomesCloseTheCheckout() {
        fun pay(url: String) = open("OnlineCheckoutFragment", "url" to url).also {
            val web = it.fragment().view as WebView
            shadowOf(web).webViewClient.onPageStarted(web, url, null)
            repeat(2) { idleMainLooper(2, SECONDS) }
            assertTrue(it.isFinishing)
        }
        pay("https://pay.test/success")
        pay("https://pay.test/error").withText("Não foi possível concluir o pagamento.")!!
        val done = open("OrderCheckoutDoneFragment")
        done.withText("OK")!!.performClick()
        assertEquals(BrandFragment::class.java.name, done.next().getStringExtra("fragment_name"))
    }
}
