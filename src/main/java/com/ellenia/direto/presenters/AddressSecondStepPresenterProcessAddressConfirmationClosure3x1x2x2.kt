/*
 * Tells the fragment's address listener that the captured address is confirmed, passing null where
 * the sibling closure passes a store list.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.AddressSecondStepFragment
import com.ellenia.direto.model.entity.Address

internal class AddressSecondStepPresenterProcessAddressConfirmationClosure3x1x2x2(private val address: Address) : (AddressSecondStepFragment) -> Unit {
    override fun invoke(fragment: AddressSecondStepFragment) {
        fragment.addressListener().onAddressConfirmed(address, null)
    }
}
