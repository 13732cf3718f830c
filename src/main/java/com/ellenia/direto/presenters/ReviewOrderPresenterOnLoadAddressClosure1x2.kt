/*
 * Stores the address as AddressRepository's shared current address, then has the fragment show it.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.repositories.AddressRepository

internal class ReviewOrderPresenterOnLoadAddressClosure1x2(
        private val presenter: ReviewOrderPresenter,
        private val address: Address
): () -> Unit {

    override fun invoke() {
        AddressRepository.currentAddress = address
        presenter.withFragment(ReviewOrderPresenterOnLoadAddressClosure1x3(address))
    }
}
