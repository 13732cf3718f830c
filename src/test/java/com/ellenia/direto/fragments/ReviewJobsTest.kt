package com.ellenia.direto.fragments

import com.ellenia.direto.ApiTest
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.CartItem
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.repositories.AddressRepository
import com.ellenia.direto.repositories.AppDatabase
import com.ellenia.direto.repositories.CartRepository
import com.ellenia.direto.utils.AppSettings
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReviewJobsTest : ApiTest() {

    @Test
    fun theReviewShowsTheCartItsAddressAndTotal() {
        AppSettings.storeId = 1L
        AppDatabase.executor.execute { AppDatabase.getDatabase(DeliveryApplication.appContext).storeDao().insert(Store(1L)) }
        var ready = false
        CartRepository().addItem(CartItem(storeId = 1L, timestamp = 1L, name = "Pizza Calabresa", price = 25.0, quantity = 2)) {
            AddressRepository().saveAddressWithTimestamp(Address(street = "Rua Direita", number = "10", neighborhood = "Centro",
                deliveryFee = 5.0), 1L) { ready = true }
        }
        await { ready.takeIf { it } }
        val review = open("ReviewOrderFragment")
        await { review.withText("Total: R$\u00A055,00") }!!
    }
}
