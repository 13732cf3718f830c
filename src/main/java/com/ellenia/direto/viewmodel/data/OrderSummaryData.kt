/*
 * One order summary row with preformatted price and properties text, plus an optional reason the
 * item cannot be ordered.
 */
package com.ellenia.direto.viewmodel.data

data class OrderSummaryData(
    val itemId: Long,
    val title: String,
    val price: String,
    val properties: String,
    val error: OrderSummaryItemError?
) {

    enum class OrderSummaryItemError {
        UNAVAILABLE_FOR_TAKEOUT,
        UNAVAILABLE_FOR_DELIVERY,
        UNAVAILABLE_AT_THE_MOMENT,
        UNAVAILABLE_THIS_TIME
    }
}
