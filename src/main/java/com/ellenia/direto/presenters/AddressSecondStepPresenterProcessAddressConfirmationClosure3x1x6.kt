/*
 * Sends status "out_of_reach" to the address fragment and shows the message carried by the
 * captured AddressResponse.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.AddressSecondStepFragment
import com.ellenia.direto.model.wrapper.AddressResponse

internal class AddressSecondStepPresenterProcessAddressConfirmationClosure3x1x6(private val response: AddressResponse) : (AddressSecondStepFragment) -> Unit {
    override fun invoke(fragment: AddressSecondStepFragment) {
        fragment.sendStatus("out_of_reach")
        fragment.showMessage(response.message)
    }
}
