/*
 * A view action that shows a message already prepared by the caller as an error.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal class ReviewOrderPresenterShowMessage(private val message: String): Function1<ReviewOrderFragment, Unit> {
    override fun invoke(frag: ReviewOrderFragment) {
        frag.showError(message)
    }
}
