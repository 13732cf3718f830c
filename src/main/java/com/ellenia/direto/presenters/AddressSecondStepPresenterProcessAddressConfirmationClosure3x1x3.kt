/*
 * Tells the fragment's address listener that the captured address is confirmed together with the
 * captured store list; the 3x1x2x2 closure passes null instead.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.AddressSecondStepFragment
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Store

internal class AddressSecondStepPresenterProcessAddressConfirmationClosure3x1x3(private val address: Address, private val stores: List<Store>) : (AddressSecondStepFragment) -> Unit {
    override fun invoke(fragment: AddressSecondStepFragment) {
        fragment.addressListener().onAddressConfirmed(address, stores)
    }
}
