/*
 * Coroutine step that asks AddressRepository to update the delivery fee for the address, the
 * presenter's store and the schedule time, with an empty callback. presenter.store must already be
 * loaded, or the non-null assertion throws.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Address
import kotlinx.coroutines.CoroutineScope

internal class ReviewOrderPresenterOnLoadAddressClosure1x1(
        private val presenter: ReviewOrderPresenter,
        private val address: Address,
        private val scheduleTime: String?
): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.addressRepository.updateDeliveryFee(address, presenter.store!!.id, scheduleTime) {}
    }
}
