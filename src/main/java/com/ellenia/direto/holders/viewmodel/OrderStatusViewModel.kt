/*
 * Turns an order into display values for a status row: a step label, the formatted total, and a
 * progress fraction from its position in the four-step list.
 */
package com.ellenia.direto.holders.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.helpers.CommonHelpers
import com.ellenia.direto.extensions.formatPrice
import com.ellenia.direto.model.entity.Order
import com.ellenia.direto.viewmodel.BaseViewModel
import com.ellenia.obaObaPizzas.R

/**
 * The order of this list sets both the label picked and the progress fraction.
 */
private val steps = listOf("received" to R.string.order_received, "preparing" to R.string.order_preparing,
    "on_the_way" to R.string.order_on_the_way, "delivered" to R.string.order_delivered)

class OrderStatusViewModel : BaseViewModel() {
    val status = MutableLiveData<CharSequence?>()
    val total = MutableLiveData<CharSequence?>()
    val step = MutableLiveData<Float>()

    // Returns the application context held by BaseViewModel.
    fun getContext(): Context = app

    fun bind(order: Order) {
        // An unknown status gives -1 from indexOfFirst, which is raised to 0, so it is shown as
        // the first step.
        val index = steps.indexOfFirst { it.first == order.status }.coerceAtLeast(0)
        // The string resource for the step is looked up with the raw status passed along.
        status.value = CommonHelpers.getStringResource(this, steps[index].second, order.status)
        total.value = order.total.formatPrice()
        // "preparing" has index 1, so step is 2/4 = 0.5; "delivered" gives 1.0, and an unknown
        // status gives 0.25.
        step.value = (index + 1f) / steps.size
    }
}
