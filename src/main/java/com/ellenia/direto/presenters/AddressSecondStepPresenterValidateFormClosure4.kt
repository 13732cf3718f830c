/*
 * Sets the invalid-street error text, read from the presenter's app string resources, on the
 * street field layout of the given fragment's form.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.AddressSecondStepFragment
import com.ellenia.obaObaPizzas.R

internal class AddressSecondStepPresenterValidateFormClosure4(
    private val presenter: AddressSecondStepPresenter
) : (AddressSecondStepFragment) -> Unit {

    override fun invoke(fragment: AddressSecondStepFragment) {
        fragment.binding.form.apply {
            streetLayout.error = presenter.app.getString(R.string.invalid_street)
        }
    }
}
