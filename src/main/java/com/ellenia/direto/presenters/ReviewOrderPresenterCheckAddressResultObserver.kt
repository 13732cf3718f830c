/*
 * Handles the address check made before payments. A null result shows a network error and hides
 * the loading dialog. Otherwise it hides the loading dialog and compares the server fee with the
 * user's stored fee. A match, or a cart that skips delivery fees, goes straight to payments. A
 * differing value asks the user to confirm, using a copy of the address that carries the server
 * coordinates and fee. A failed status or a missing fee shows the server message, or a generic
 * error if that message is empty.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.helpers.TextHelper
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.wrapper.AddressResponse
import com.ellenia.direto.model.wrapper.BaseResponseOld
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope

internal class ReviewOrderPresenterCheckAddressResultObserver(private val presenterScope: CoroutineScope,
                                                              private val presenter: ReviewOrderPresenter,
                                                              private val tempAddress: Address) : Function1<Result<Any?>?, Unit> {
    override fun invoke(result: Result<Any?>?) {
        var date: Calendar? = null
        var oldFee = 0.0
        // A missing result, a failed Result or a null value all produce null here, and that takes
        // the network error branch.
        val fetchDeliveryFeeResponse = result?.getOrNull() as AddressResponse?
        if (fetchDeliveryFeeResponse == null) {
            presenter.withView(ReviewOrderPresenterShowNetworkError(presenter))
            presenter.withView(ReviewOrderPresenterDismissLoadingAfterNetworkError)
        } else {
            presenter.withView(ReviewOrderPresenterDismissLoading)
            val message = TextHelper.cleanMessage(fetchDeliveryFeeResponse.message)
            val calculateFeeAddress = fetchDeliveryFeeResponse.data?.address
            val calculateFeeDeliveryFee = calculateFeeAddress?.fee
            val userDeliveryFee = tempAddress.fee
            // If the presenter has no cart, nothing more happens after the loading dialog is
            // dismissed.
            presenter.cartWithItems?.let {
                val transactionFee = presenter.store?.settings?.transactionFee ?: 0.0
                // The transaction fee defaults to 0.0 when the store or its settings are missing.
                val skipsDeliveryFee = it.skipsDeliveryFee(transactionFee)
                if (fetchDeliveryFeeResponse.statusType == BaseResponseOld.Status.Success && calculateFeeDeliveryFee != null) {
                    // Matching fee objects, or a cart that skips the delivery fee, proceed without
                    // comparing any amounts.
                    if ((userDeliveryFee != null && calculateFeeDeliveryFee.isSameAs(userDeliveryFee)) || skipsDeliveryFee) {
                        presenter.withView(ReviewOrderPresenterGoToPayments)
                    } else {
                        // A missing user fee counts as zero, so the user is asked to confirm the new fee
                        date = it.cart?.scheduledAt
                        // Both fees are priced with the same deliveryFeeParameter and scheduled
                        // date, so the comparison below treats them alike.
                        oldFee = userDeliveryFee?.valueFor(presenter.deliveryFeeParameter, date) ?: 0.0
                        val newFee = calculateFeeDeliveryFee.valueFor(presenter.deliveryFeeParameter, date)
                        // calculateFeeAddress cannot be null here, because calculateFeeDeliveryFee
                        // was read from it and checked as non-null.
                        val feeAddress = tempAddress.copy(
                                latitude = calculateFeeAddress!!.latitude,
                                longitude = calculateFeeAddress.longitude,
                                city = calculateFeeAddress.city,
                                district = calculateFeeAddress.district,
                                fee = calculateFeeDeliveryFee)
                        // For example, an old fee of 5.0 and a new one of 7.5 show both as
                        // formatted currency. Equal values go to payments, even though the fee
                        // objects differed.
                        if (oldFee != newFee) {
                            val oldString = TextHelper.formatCurrency(presenter.app, oldFee)
                            val newString = TextHelper.formatCurrency(presenter.app, newFee)
                            presenter.withView(ReviewOrderPresenterShowFeeChange(oldString, newString, feeAddress))
                        } else {
                            presenter.withView(ReviewOrderPresenterGoToPaymentsAgain)
                        }
                    }
                } else {
                    // The cleaned server message is preferred. The generic error appears only when
                    // that message is empty.
                    presenter.withView(if (message.isNotEmpty()) ReviewOrderPresenterShowMessage(message)
                    else ReviewOrderPresenterShowGenericError(presenter))
                }
            }
        }
    }
}
