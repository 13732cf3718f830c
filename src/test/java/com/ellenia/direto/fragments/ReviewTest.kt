/*
 * Drives the order review screen through whole checkouts under Robolectric, against the test
 * server whose orders, Pix charges and address areas the assertions read back. Each test edits the
 * review, follows the screens that each tap opens in turn, hands their results back to the review,
 * and ends by checking the single order the server stored. Steps whose outcome arrives later are
 * wrapped in await and asserted non-null with !!, so a step that never shows up fails the test at
 * that point.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.ellenia.direto.ApiTest
import com.ellenia.obaObaPizzas.R
import com.ellenia.direto.repositories.AddressRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The h1000dp qualifier runs every test here on a screen 1000dp tall.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class ReviewTest : ApiTest() {

    @Test
    fun anEditedCartWithAVoucherPaidWithPixAfterSignInAtAOneStoreAddressIsPlaced() {
        val review = review()
        review.click("1x Margherita")
        await { ShadowDialog.getLatestDialog() }!!.requireViewById<View>(R.id.edit).performClick()
        // Two Margheritas at 42.0 each, with the Tradicional crust at 0.0, give the 84,00 shown on
        // the add button, as priced in the server's catalogue.
        next().apply { click("Tradicional"); requireViewById<View>(R.id.increaseButton).performClick(); click("Adicionar • R$\u00A084,00") }
        await { review.withText("Total: R$\u00A084,00") }!!
        review.withText("1x Tradicional")!!
        review.requireViewById<View>(R.id.addVouchersOrRewards).performClick()
        // The voucher field is found as the first EditText under the dialog's decor view, and
        // button1 is the dialog's positive button.
        await { ShadowDialog.getLatestDialog() }!!.run { (find(window!!.decorView) { it is EditText } as EditText).setText("PIZZA10"); requireViewById<View>(android.R.id.button1).performClick() }
        await { review.withText("PIZZA10") }!!
        review.chooseAddress(R.id.address, 2, "01002-000", "10")
        // 89,00 is the 84,00 cart plus the 5.0 fee that the server's data gives Centro, the area
        // of zip 01002-000 (Rua Direita).
        await { review.withText("Total: R$\u00A089,00") }!!
        val method = review.pay()
        val pix = next().apply { click(getString(R.string.pix)) }
        val code = next()
        // Waits for the server's first Pix charge, then for the code screen to show that charge's
        // code.
        await { server.pixCharges.firstOrNull()?.let { code.withText(it["code"] as String) } }!!
        code.click(code.getString(R.string.pix_pay))
        // Feeds RESULT_OK back as the result of the activity that the pay button started for a
        // result, so the code screen goes on as it would after a finished payment.
        shadowOf(code).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        assertEquals(server.pixCharges[0]["url"], next().intent.getStringExtra("url"))
        review.result(method, pix)
        next().click("OK")
        // The sent Dart calls are cleared just before tapping the loyalty club, so the last call
        // afterwards is the one made by this tap. The club name is built by the server from store
        // 1's name.
        next().let { status -> await { status.withText("Pedido recebido") }!!; DartExecutor.sent.clear(); status.click("Clube Oba Oba Pizzas Centro") }
        assertTrue("\"order_type\":\"delivery\"" in (await { DartExecutor.sent.lastOrNull() } as MethodCall).arguments.toString())
        val order = server.orders.single()
        // The quantity comes back as 2.0 because the server parses submitted JSON with Gson into a
        // plain Map, and there every number is a Double.
        assertEquals(listOf(2.0, "1x Tradicional"), (order["items"] as List<*>).map { it as Map<*, *>; listOf(it["quantity"], it["options"]) }.single())
        assertEquals(listOf("Rua Direita", true, "PIZZA10"), listOf((order["address"] as Map<*, *>)["street"], order["pix"], order["voucher"]))
    }

    @Test
    fun aScheduledOfflineOrderAtATwoStoreAddressCarriesTheInvoiceDocument() {
        val review = review()
        review.chooseAddress(R.id.address, 1, "augusta", "100")
        await { review.withText("Total: R$\u00A058,00") }!!
        review.requireViewById<View>(R.id.changeScheduleView).performClick()
        next().apply {
            // Takes the first slot in whichever of the two groups has one. The server offers
            // half-hour slots, and for today only those more than 30 minutes ahead, so either
            // group can be empty.
            await { listOf(R.id.morning, R.id.evening).firstNotNullOfOrNull { requireViewById<ViewGroup>(it).getChildAt(0) } }!!.performClick()
            click("OK")
        }
        val method = review.pay()
        val choice = next().apply { click(getString(R.string.offline_payment)) }
        val offline = next() as FragmentActivity
        offline.click(offline.getString(R.string.add_document))
        // The document sheet is a child fragment of the offline screen's first fragment. It is
        // awaited because it is added after the tap.
        val sheet = await { offline.supportFragmentManager.fragments[0].childFragmentManager.fragments.firstOrNull() as AddDocumentToInvoiceBottomsheetFragment? }!!
        // The document is typed with dots and a dash, and the order is expected to carry only its
        // digits.
        sheet.getSheetBinding().run { documentInput.setText("123.456.789-09"); confirmButton.performClick() }
        offline.click(offline.getString(R.string.go_back))
        review.result(method, choice)
        next()
        val order = server.orders.single()
        // Both stores serve Bela Vista, store 1 at 8.0 and store 2 at 9.0, so a fee of 8.0 shows
        // that store 1 took the order.
        assertEquals(listOf("Bela Vista", 8.0, 8.0, "12345678909", true), listOf((order["address"] as Map<*, *>)["neighborhood"],
            order["deliveryFee"], order["invoiceType"], order["document"], order["scheduledFor"] != null))
    }

    @Test
    fun anAddressThatOnlyTheOtherStoreServesOpensThatStoreWithItAndItsAgeWarning() {
        // Zip 02011-000 is Rua Voluntários da Pátria in Santana, which only store 2 serves; store
        // 2 is also the store with an age warning.
        review().chooseAddress(R.id.address, 2, "02011-000", "5")
        await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!.requireViewById<View>(android.R.id.button1).performClick()
        val store = next()
        // The chosen address must be stored under 2 and carry the street of that zip.
        assertEquals("Rua Voluntários da Pátria", await { runBlocking { AddressRepository().observeAddress(2).first() }?.street })
        await { ShadowDialog.getLatestDialog().takeIf { it.isShowing } }!!.requireViewById<View>(android.R.id.button1).performClick()
        // The store is opened again from the same intent. Tapping an item must then show no
        // dialog, because the warning was already accepted.
        start(store.intent).click("Calabresa · R$\u00A045,00")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
