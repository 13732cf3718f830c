package com.ellenia.direto.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.extensions.toApiString
import com.ellenia.direto.model.PaymentOrder
import com.ellenia.direto.model.entity.Cart
import com.ellenia.direto.model.entity.Voucher
import com.ellenia.direto.model.entity.wrapper.CartItemWithProperties
import com.ellenia.direto.model.entity.CartItem
import com.ellenia.direto.model.entity.wrapper.CartWithItems
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import java.util.Calendar

class CartRepository {

    private val database by lazy { AppDatabase.getDatabase(DeliveryApplication.appContext) }
    private val cartDao by lazy { database.cartDao() }

    fun loadCart(cartId: Long, block: () -> Unit) {
        AppDatabase.executor.execute {
            // Carts are keyed by store id: the id passed is stored as storeId. block runs on the
            // executor thread.
            if (cartDao.getCart(cartId) == null) cartDao.insert(Cart(storeId = cartId))
            block()
        }
    }

    /**
     * Emits whenever the cart, its items or its address change. Emits null when no cart row
     * exists.
     */
    fun observeCart(storeId: Long): Flow<CartWithItems?> =
        combine(cartDao.cart(storeId), cartDao.items(storeId), database.addressDao().getByCartId(storeId)) { cart, items, address ->
            cart?.let { CartWithItems(it.apply { updateAddress(address) }, it.voucher()?.name, items, items.map(::CartItemWithProperties)) }
        }

    fun clearCart(storeId: Long) {
        AppDatabase.executor.execute {
            // Items are deleted before their cart.
            cartDao.deleteItems(storeId)
            cartDao.delete(storeId)
        }
    }

    fun removeItem(storeId: Long, itemId: Long) {
        AppDatabase.executor.execute {
            // An unknown item id changes nothing.
            val item = cartDao.getItems(storeId).firstOrNull { it.id == itemId } ?: return@execute
            cartDao.deleteItem(itemId)
            // Subtracts price × quantity. For example, subtotal 30.0 minus 12.5 × 2 leaves 5.0. A
            // null price or subtotal counts as 0.
            cartDao.getCart(storeId)?.let { cartDao.insert(it.copy(subtotal = (it.subtotal ?: 0.0) - (item.price ?: 0.0) * item.quantity)) }
        }
    }

    fun setVoucher(storeId: Long, voucher: Voucher?) {
        // Without a cart row the voucher is not stored.
        AppDatabase.executor.execute { cartDao.getCart(storeId)?.let { cartDao.insert(it.copy(voucher = voucher)) } }
    }

    fun getOrderParams(storeId: Long, total: Double, discount: Double, deliveryFee: Double,
                       paymentOrder: PaymentOrder): LiveData<Map<String, Any?>?> {
        val params = MutableLiveData<Map<String, Any?>?>()
        AppDatabase.executor.execute {
            val cart = cartDao.getCart(storeId)
            // Posts null when the store has no cart.
            params.postValue(cart?.let {
                mapOf("store" to storeId, "total" to total, "discount" to discount, "deliveryFee" to deliveryFee,
                    "invoiceType" to paymentOrder.invoiceType, "pix" to paymentOrder.pix,
                    "scheduledFor" to it.scheduledDate?.toApiString(), "voucher" to it.voucher()?.code,
                    "items" to cartDao.getItems(storeId), "card" to paymentOrder.card, "installments" to paymentOrder.installments,
                    "billingAddress" to paymentOrder.billingAddress,
                    "address" to database.addressDao().address(storeId), "document" to database.orderDao().document(storeId))
            })
        }
        return params
    }

    fun scheduleCart(storeId: Long, date: Calendar) = AppDatabase.executor.execute {
        // Creates the cart if it does not exist yet.
        cartDao.insert((cartDao.getCart(storeId) ?: Cart(storeId)).copy(scheduledDate = date))
    }

    fun addItem(item: CartItem, block: () -> Unit) {
        AppDatabase.executor.execute {
            val cart = cartDao.getCart(item.storeId) ?: Cart(storeId = item.storeId)
            // Adds price × quantity. For example, an empty cart plus 9.9 × 3 gives 29.7. block
            // runs after both writes.
            cartDao.insert(cart.copy(subtotal = (cart.subtotal ?: 0.0) + item.price * item.quantity))
            cartDao.insertItem(item)
            block()
        }
    }
}
