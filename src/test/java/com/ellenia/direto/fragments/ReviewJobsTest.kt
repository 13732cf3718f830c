package com.ellenia.direto.fragments

import android.app.Activity
import android.content.Intent
import com.ellenia.direto.ApiTest
import com.ellenia.direto.activities.PaymentMethodActivity
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.CartItem
import com.ellenia.direto.model.entity.DeliveryFee
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.repositories.AddressRepository
import com.ellenia.direto.repositories.AppDatabase
import com.ellenia.direto.repositories.CartRepository
import com.ellenia.direto.utils.AppSettings
import com.ellenia.obaObaPizzas.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.widget.EditText

@RunWith(RobolectricTestRunner::class)
class ReviewJobsTest : ApiTest() {

    private val address = Address(street = "Rua Direita", number = "10", neighborhood = "Centro",
        deliveryFee = 5.0, fee = DeliveryFee(fee = 5.0, scheduledFee = 5.0))

    private fun review(withAddress: Boolean = true): Activity {
        AppSettings.storeId = 1L
        AppDatabase.executor.execute { AppDatabase.getDatabase(DeliveryApplication.appContext).storeDao().insert(Store(1L)) }
        var ready = false
        CartRepository().addItem(CartItem(storeId = 1L, timestamp = 1L, name = "Pizza Calabresa", price = 25.0, quantity = 2)) {
            if (withAddress) AddressRepository().saveAddressWithTimestamp(address, 1L) { ready = true } else ready = true
        }
        await { ready.takeIf { it } }
        return open("ReviewOrderFragment")
    }

    @Test
    fun theReviewShowsTheCartItsAddressAndTotal() {
        val review = review()
        await { review.withText("Total: R$\u00A055,00") }!!
    }

    @Test
    fun theChosenAddressGoesToTheCart() {
        val review = review(false)
        await { review.withText("Escolha um endereço de entrega") }!!.performClick()
        val choose = shadowOf(review).nextStartedActivity
        assertEquals(AddressParentFragment::class.java.name, choose.getStringExtra("fragment_name"))
        shadowOf(review).receiveResult(choose, Activity.RESULT_OK, Intent().putExtra("address", address.copy(fee = null, deliveryFee = null)))
        await { review.withText("Total: R$\u00A055,00") }!!
    }

    @Test
    fun aTypedVoucherIsKeptAndShown() {
        val review = review()
        await { review.withText("Total: R$\u00A055,00") }!!
        review.requireViewById<android.view.View>(R.id.addVouchersOrRewards).performClick()
        val dialog = await { ShadowDialog.getLatestDialog() }!!
        (find(dialog.window!!.decorView) { it is EditText } as EditText).setText("PIZZA10")
        dialog.findViewById<android.view.View>(android.R.id.button1)!!.performClick()
        await { review.withText("PIZZA10") }!!
    }

    @Test
    fun payingWithPixSubmitsTheOrder() {
        AppPreferences.getInstance().putString("token", "token")
        val review = review()
        await { review.withText("Total: R$\u00A055,00") }!!
        val pay = await { review.requireViewById<android.view.View>(R.id.finishButton).performClick(); shadowOf(review).nextStartedActivity }!!
        val method = Robolectric.buildActivity(PaymentMethodActivity::class.java, pay).setup().get()
        method.withText(method.getString(R.string.pix))!!.performClick()
        shadowOf(review).receiveResult(pay, shadowOf(method).resultCode, shadowOf(method).resultIntent)
        await { review.takeIf { it.isFinishing } }!!
        assertEquals(1, server.orders.size)
        assertEquals(55.0, server.orders[0]["total"])
    }
}
