/*
 * Loads one order and builds the order screen list: a status row, a loyalty title, and a loyalty
 * row holding an empty program with the order. It then requests the current loyalty program into
 * loyaltyProgram. A failed or empty order publishes null and an error message instead.
 */
package com.ellenia.direto.viewmodel

import androidx.lifecycle.MutableLiveData
import app.callbacks2.ResultDispatcher
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.extensions.applySchedulers
import com.ellenia.direto.model.entity.CompleteOrder
import com.ellenia.direto.model.entity.LoyaltyProgram
import com.ellenia.direto.model.entity.Order
import com.ellenia.direto.viewmodel.data.CommonAdapterItem
import com.ellenia.direto.viewmodel.data.PromotionData
import com.ellenia.obaObaPizzas.R

class OrderStatusItem(val order: Order) : CommonAdapterItem

object LoyaltyTitle : CommonAdapterItem

class OrderViewModel : BaseViewModel() {
    val completeOrder = MutableLiveData<CompleteOrder?>()
    val loyaltyProgram = MutableLiveData<LoyaltyProgram>()
    val items = MutableLiveData<List<CommonAdapterItem>>()
    val message = MutableLiveData<CharSequence?>()

    fun load(orderId: Long) {
        subscriptions.add(DeliveryApplication.api().order(orderId).applySchedulers()
            .subscribe(ResultDispatcher({ onOrder(it as CompleteOrder?) }, 2), { onOrder(null) }))
    }

    private fun onOrder(complete: CompleteOrder?) {
        completeOrder.value = complete
        // completeOrder is set before this check, so observers also see the null case.
        val order = complete?.order() ?: return run { message.value = app.getString(R.string.order_load_error) }
        items.value = listOf(OrderStatusItem(order), LoyaltyTitle, PromotionData.LoyaltyProgramData(LoyaltyProgram(), false, order))
        // A failed loyalty request sets loyaltyProgram to null.
        subscriptions.add(DeliveryApplication.api().loyaltyProgram().applySchedulers()
            .subscribe({ loyaltyProgram.value = it.data }, { loyaltyProgram.value = null }))
    }
}
