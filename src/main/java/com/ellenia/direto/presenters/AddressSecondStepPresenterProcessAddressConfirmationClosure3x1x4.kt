/*
 * Opens the store dialog through DialogHelper with the captured store values and address, and with
 * the fragment's dialogCallback receiving the outcome.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.AddressSecondStepFragment
import com.ellenia.direto.helpers.DialogHelper
import com.ellenia.direto.model.entity.Address

internal class AddressSecondStepPresenterProcessAddressConfirmationClosure3x1x4(private val storeEncoded: String,
                                private val storePhone: String,
                                private val storeId: Long,
                                private val storeColor: String,
                                private val address: Address?) : (AddressSecondStepFragment) -> Unit {
    override fun invoke(fragment: AddressSecondStepFragment) {
        // A fragment that is not attached has a null context, and in that case no dialog is shown.
        fragment.context?.also { context ->
            DialogHelper.showStoreDialog(context, storeEncoded, storePhone, storeId, storeColor, address, fragment.dialogCallback)
        }
    }
}
