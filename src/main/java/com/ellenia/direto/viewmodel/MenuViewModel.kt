/*
 * Builds one store's menu screen state. A flow collected on MainScope mirrors the stored cart for
 * that store into cart, and the menu and promotions are requested in parallel. The menu reply
 * saves the store, publishes the header, categories and any server message, then attaches the
 * promotions and free-delivery observers. The cart observers are added with observeForever, so
 * onCleared removes them and cancels the scope.
 */
package com.ellenia.direto.viewmodel

import androidx.lifecycle.*
import app.ui.callbacks.*
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.extensions.applySchedulers
import com.ellenia.direto.model.UserMessage
import com.ellenia.direto.model.entity.*
import com.ellenia.direto.repositories.*
import com.ellenia.direto.viewmodel.data.MenuData
import kotlinx.coroutines.*

class MenuViewModel : BaseViewModel() {

    val header = MutableLiveData<MenuData.Header>()
    val categories = MutableLiveData<List<MenuData.Category>>()
    val cart = MutableLiveData<Cart?>()
    val addressMissing = MutableLiveData<Boolean>()
    val userMessage = MutableLiveData<UserMessage?>()
    val isMenuOpen = MutableLiveData<Boolean>()
    val menuAction = MutableLiveData<Int?>()
    val selectedItem = MutableLiveData<Item?>()
    val freeDeliveryVisible = MutableLiveData<Boolean>()
    val freeDeliveryPending = MutableLiveData<Boolean>()
    val freeDeliveryDismissed = MutableLiveData<Boolean>()
    val freeDeliveryText = MutableLiveData<CharSequence>()
    val freeDeliveryTextColor = MutableLiveData<Int>()
    val freeDeliveryBackgroundColor = MutableLiveData<Int>()
    var freeDeliveryObserver: Observer<Any?>? = null
    var promotionsCallout: String? = null
    var memberGetMemberEnabled: Boolean? = null
    private val promotions = MutableLiveData<Promotions?>()
    private val cartObserver = CartObserver(this, 0)
    private val scope = MainScope()
    private var storeId: Long? = null

    fun load(storeId: Long) {
        // Repeat calls for the same store return at once, so observers and requests are set up
        // once per store.
        if (this.storeId == storeId) return
        this.storeId = storeId
        cart.observeForever(cartObserver)
        scope.launch { CartRepository().observeCart(storeId).collect { cart.value = it?.cart } }
        // A failed menu request shows the error's message, while a failed promotions request is
        // ignored.
        subscriptions.add(DeliveryApplication.api().menu(storeId).applySchedulers().subscribe({ response ->
            val store = response.data?.store ?: return@subscribe
            // The store row is inserted through AppDatabase.executor, not inline in the reply
            // callback.
            AppDatabase.executor.execute { StoreRepository().dataSource().insert(store) }
            header.value = MenuData.Header(store, null, null)
            categories.value = response.data.categories
            CartObserver(this, 1).onChanged(response.data.message?.let { UserMessage(it) })
            // Promotions may arrive before the menu, and observeForever still hands this observer
            // the latest value already set.
            promotions.observeForever(PromotionsObserver(this, store))
            // The free-delivery observer exists only when the store has a freeDeliveryAbove
            // amount.
            store.freeDeliveryAbove?.let { amount ->
                freeDeliveryObserver = FreeDeliveryObserver(this, amount).also { cart.observeForever(it) }
            }
        }, { userMessage.value = UserMessage(it.message) }))
        subscriptions.add(DeliveryApplication.api().promotions(storeId).applySchedulers()
            .subscribe({ promotions.value = it.data }, {}))
    }

    fun onMenuItemSelected(itemId: Int) = menuAction.setValue(itemId)

    fun selectItem(item: Item) = selectedItem.setValue(item)

    override fun onCleared() {
        super.onCleared()
        // Cancelling stops the cart flow collection, and removing the observers added with
        // observeForever releases them.
        scope.cancel()
        cart.removeObserver(cartObserver)
        freeDeliveryObserver?.let { cart.removeObserver(it) }
    }
}
