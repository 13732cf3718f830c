/*
 * Shows the generic error string on the address fragment, resolving it through the presenter's
 * context rather than the fragment's own.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.AddressSecondStepFragment
import com.ellenia.obaObaPizzas.R

internal class AddressSecondStepPresenterProcessAddressConfirmationClosure3x1x7(private val presenter: AddressSecondStepPresenter) : (AddressSecondStepFragment) -> Unit {
    override fun invoke(fragment: AddressSecondStepFragment) {
        fragment.showMessage(presenter.context.getString(R.string.generic_error))
    }
}
