/*
 * A suspend step that sends the temporary address data to the address repository. It routes the
 * single reply to ReviewOrderPresenterCheckAddressResultObserver along with the presenter scope.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.extensions.observeOnce
import com.ellenia.direto.model.entity.Address
import kotlinx.coroutines.CoroutineScope

internal class ReviewOrderPresenterCheckAddressAndGoToPaymentsClosure1x5(private val presenter: ReviewOrderPresenter,
                                                                         private val param: Map<String, Any?>,
                                                                         private val tempAddress: Address) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(presenterScope: CoroutineScope) {
        // The empty first argument and isValidate = false go with the param map. observeOnce hands
        // one result to the observer, which decides between payments, a fee-change prompt and an
        // error.
        presenter.addressRepository.setAddress("", isValidate = false,
                data = param).observeOnce(ReviewOrderPresenterCheckAddressResultObserver(presenterScope, presenter, tempAddress))
    }
}
