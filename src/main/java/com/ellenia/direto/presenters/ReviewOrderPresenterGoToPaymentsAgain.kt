/*
 * A view action that opens payments when the recomputed fee values are equal.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal object ReviewOrderPresenterGoToPaymentsAgain : Function1<ReviewOrderFragment, Unit> {
    override fun invoke(frag: ReviewOrderFragment) {
        frag.goToPayments()
    }
}
