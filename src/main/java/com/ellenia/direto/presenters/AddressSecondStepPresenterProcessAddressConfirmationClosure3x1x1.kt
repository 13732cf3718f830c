/*
 * Shows the finished state on the address fragment by sending status "done" and hiding the loading
 * indicator.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.AddressSecondStepFragment

internal object AddressSecondStepPresenterProcessAddressConfirmationClosure3x1x1 : (AddressSecondStepFragment) -> Unit {
    override fun invoke(fragment: AddressSecondStepFragment) {
        fragment.sendStatus("done")
        fragment.hideLoading()
    }
}
