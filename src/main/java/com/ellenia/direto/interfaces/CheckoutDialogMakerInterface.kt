/*
 * Callbacks that a checkout flow uses to show missing-field, error and fee-change dialogs, and to
 * report the id of a finished order.
 */
package com.ellenia.direto.interfaces

interface CheckoutDialogMakerInterface {

    fun showMissingFields(fields: ArrayList<String>)

    fun showErrorDialog(data: Map<String, CharSequence?>)

    fun showDeliveryFeeChangedDialog(data: Map<String, CharSequence?>)

    fun onOrderFinished(orderId: Long)
}
