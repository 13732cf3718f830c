/*
 * Hides the loading indicator on the address fragment; it is a singleton because it captures no
 * state.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.AddressSecondStepFragment

internal object AddressSecondStepPresenterProcessAddressConfirmationResponseClosure3x1x1x2 : (AddressSecondStepFragment) -> Unit {
    override fun invoke(fragment: AddressSecondStepFragment) {
        fragment.hideLoading()
    }
}
