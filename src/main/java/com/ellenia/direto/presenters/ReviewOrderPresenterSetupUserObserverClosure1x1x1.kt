/*
 * Fragment callback holding a presenter reference; invoking it does nothing to the fragment.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal class ReviewOrderPresenterSetupUserObserverClosure1x1x1(
        private val presenter: ReviewOrderPresenter
): (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
    }
}
