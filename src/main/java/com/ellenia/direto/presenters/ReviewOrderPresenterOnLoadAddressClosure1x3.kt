/*
 * Fragment action that shows the given address on the review screen.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.model.entity.Address

internal class ReviewOrderPresenterOnLoadAddressClosure1x3(private val address: Address): (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.showAddress(address)
    }
}
