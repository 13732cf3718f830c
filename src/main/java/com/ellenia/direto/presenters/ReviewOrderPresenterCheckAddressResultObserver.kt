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
        var cDate: Calendar? = null
        var cInterval = 0.0
        val fetchDeliveryFeeResponse: AddressResponse? = result?.getOrNull() as AddressResponse?
        if (fetchDeliveryFeeResponse == null) {
            presenter.withView(ReviewOrderPresenterShowNetworkError(presenter))
            presenter.withView(ReviewOrderPresenterDismissLoadingAfterNetworkError)
        } else {
            presenter.withView(ReviewOrderPresenterDismissLoading)
            val message = TextHelper.cleanMessage(fetchDeliveryFeeResponse.message)
            val calculateFeeAddress = fetchDeliveryFeeResponse.data?.address
            val calculateFeeDeliveryFee = calculateFeeAddress?.fee
            val userDeliveryFee = tempAddress.fee
            presenter.cartWithItems?.let {
                val currentSubtotal = presenter.store?.settings?.transactionFee ?: 0.0
                val shouldNotAskForMontageAndDeliveryFee = it.skipsDeliveryFee(currentSubtotal)
                if (fetchDeliveryFeeResponse.statusType == BaseResponseOld.Status.Success && calculateFeeDeliveryFee != null) {
                    if ((userDeliveryFee != null && calculateFeeDeliveryFee.isSameAs(userDeliveryFee)) || shouldNotAskForMontageAndDeliveryFee) {
                        presenter.withView(ReviewOrderPresenterCallH)
                    } else {
                        // A missing user fee counts as zero, so the user is asked to confirm the new fee
                        cDate = it.cart?.scheduledAt
                        cInterval = userDeliveryFee?.valueFor(presenter.deliveryFeeParameter, cDate) ?: 0.0
                        val incomingInterval = calculateFeeDeliveryFee.valueFor(presenter.deliveryFeeParameter, cDate)
                        val feeAddress = tempAddress.copy(
                                latitude = calculateFeeAddress!!.latitude,
                                longitude = calculateFeeAddress.longitude,
                                city = calculateFeeAddress.city,
                                district = calculateFeeAddress.district,
                                fee = calculateFeeDeliveryFee)
                        if (cInterval != incomingInterval) {
                            val oldString = TextHelper.formatCurrency(presenter.app, cInterval)
                            val newString = TextHelper.formatCurrency(presenter.app, incomingInterval)
                            presenter.withView(ReviewOrderPresenterShowFeeChange(oldString, newString, feeAddress))
                        } else {
                            presenter.withView(ReviewOrderPresenterCallHAgain)
                        }
                    }
                } else {
                    presenter.withView(if (message.isNotEmpty()) ReviewOrderPresenterShowMessage(message)
                    else ReviewOrderPresenterShowGenericError(presenter))
                }
            }
        }
    }
}
