/*
 * Coroutine block that recalculates the delivery fee for an address through the address
 * repository, then sets that address on the presenter's current cart in the completion callback.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.extensions.toApiString
import com.ellenia.direto.model.entity.Address
import kotlinx.coroutines.CoroutineScope

internal class ReviewOrderPresenterSaveAddressClosure1x1(
        private val presenter: ReviewOrderPresenter,
        private val address: Address
): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // presenter.store must be set before this runs or the !! throws; a missing cart or
        // schedule passes null as the schedule string.
        presenter.addressRepository.updateDeliveryFee(address, presenter.store!!.id, presenter.cartWithItems?.cart?.scheduledFor()?.toApiString()) {
            presenter.cartWithItems?.cart?.updateAddress(address)
        }
    }

}
