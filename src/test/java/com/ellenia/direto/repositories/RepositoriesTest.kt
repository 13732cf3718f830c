/*
 * Calls the address, cart, order and business-hour repositories directly against the test server
 * and the app database. Each test checks the parsed answer, then how the repository reports a
 * failure once the server is stopped or the endpoint is changed. await(...) unwraps results that
 * arrive later. await { } waits on a value set by a callback or a LiveData.
 */
package com.ellenia.direto.repositories

import android.accounts.NetworkErrorException
import com.ellenia.direto.ApiTest
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.model.PaymentOrder
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Order
import com.ellenia.direto.model.wrapper.AddressResponse
import com.ellenia.direto.model.wrapper.BaseResponseOld
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest : ApiTest() {

    /**
     * Rua Augusta with Centro as its neighbourhood. Without coordinates the server prices the
     * neighbourhood it is given, so this address gets Centro's 5.0 from store 1 and not a Bela
     * Vista fee.
     */
    private val centro = Address(street = "Rua Augusta", number = "10", neighborhood = "Centro")

    @Test
    fun checkAddressPricesTheAreaOrSaysWhatIsMissing() = runBlocking {
        val repository = AddressRepository()
        val found = await(repository.checkAddress(centro.toQueryMap()))!!.getOrThrow()
        assertEquals(BaseResponseOld.Status.Success, found.statusType)
        assertEquals(5.0, found.data!!.address!!.deliveryFee)
        // With no neighbourhood the server answers MoreInfoNeeded.
        val partial = await(repository.checkAddress(centro.copy(neighborhood = null).toQueryMap()))!!.getOrThrow()
        assertEquals(AddressResponse.Code.MoreInfoNeeded, partial.failCode)
        server.stop()
        // Once the server is stopped the call must come back as a failed Result, not throw.
        assertTrue(await(repository.checkAddress(centro.toQueryMap()))!!.isFailure)
    }

    @Test
    fun setAddressSharesTheRequestInFlightAndReportsHttpErrors() = runBlocking {
        val repository = AddressRepository()
        val first = async { repository.setAddress("", false, centro.toParams("address")) }
        val second = async { repository.setAddress("", false, centro.toParams("address")) }
        // Two calls made before either finishes must return the very same object.
        assertSame(first.await(), second.await())
        // Store 1 is the only store that serves Centro.
        assertEquals(1L, await(first.await())!!.getOrThrow().data!!.storeId)
        // After /ws/ is changed to /none/, no path matches a server route and every call gets a
        // 404. The repository must report this as NetworkErrorException.
        DeliveryApplication.getInstance().apiEndpoint = DeliveryApplication.getInstance().apiEndpoint.replace("/ws/", "/none/")
        assertTrue(await(AddressRepository().setAddress("", false, emptyMap()))!!.exceptionOrNull() is NetworkErrorException)
    }

    @Test
    fun updateDeliveryFeeSavesTheServerIdAndFeeAndIgnoresAFailure() = runBlocking {
        val repository = AddressRepository()
        var saved: Address? = null
        // The 1.0 passed in must be replaced by 7.5, store 1's fee for Liberdade, and saved with
        // the id the server assigns.
        repository.updateDeliveryFee(centro.copy(neighborhood = "Liberdade", deliveryFee = 1.0), 1L, null) { saved = it }
        await { saved }
        val stored = repository.observeAddress(1L).first()
        assertEquals(7.5, stored.deliveryFee)
        assertEquals(saved!!.id, stored.id)
        assertTrue(stored.id != null)
        server.stop()
        // If this failing call reached the callback it would clear saved, and the final check
        // expects saved to be still set.
        repository.updateDeliveryFee(centro, 1L, null) { saved = null }
        assertTrue(await { saved } != null)
    }

    @Test
    fun clearingTheCartRemovesItAndItsItems() = runBlocking {
        val carts = CartRepository()
        var loaded = false
        carts.loadCart(1L) { loaded = true }
        await { loaded.takeIf { it } }
        assertEquals(1L, carts.observeCart(1L).first { it != null }!!.cart!!.storeId)
        assertEquals(1L, await(carts.getOrderParams(1L, 30.0, 0.0, 5.0, PaymentOrder(1L, false)))!!["store"])
        carts.clearCart(1L)
        // Waits for an empty task on the database executor, so that the clear queued there before
        // it has run before the cart is read again.
        AppDatabase.executor.submit {}.get()
        assertNull(carts.observeCart(1L).first())
    }

    @Test
    fun insertedOrdersAreKept() {
        OrderRepository().insertOrder(Order(7L, "received", 1L, 42.0, "01/01/2027 20:00"))
        // Room's LiveData runs its query only while it is observed, so an empty observer is
        // attached before waiting for the value.
        val orders = AppDatabase.getDatabase(DeliveryApplication.appContext).orderDao().orders().apply { observeForever {} }
        await { orders.value?.takeIf { it.isNotEmpty() } }
        assertEquals(7L, orders.value!!.single().id)
    }

    @Test
    fun businessHoursArriveOrReportTheError() {
        val hours = await(BusinessHourRepository().requestBusinessHours())
        assertTrue(hours is BusinessHourRepository.Result.Success)
        server.stop()
        // With the server stopped the request must resolve to Result.Error rather than throw.
        assertTrue(await(BusinessHourRepository().requestBusinessHours()) is BusinessHourRepository.Result.Error)
    }
}
