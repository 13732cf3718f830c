/*
 * A view action that shows the old and new formatted fees, along with the address carrying the
 * recalculated fee, for the user to confirm.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.model.entity.Address

internal class ReviewOrderPresenterShowFeeChange(private val oldString: String,
                                                 private val newString: String,
                                                 private val tempAddress: Address): Function1<ReviewOrderFragment, Unit> {
    override fun invoke(frag: ReviewOrderFragment) {
        // The address passed here is the copy built by the result observer, not the user's
        // original address.
        frag.showDeliveryFeeChanged(oldString, newString, tempAddress)
    }
}
