package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

/**
 * Runs setupScheduleOption on a later main-loop turn. It is dropped if the view is gone by then.
 */
internal class ReviewOrderPresenterOnLoadAddressClosure1x4(private val presenter: ReviewOrderPresenter): (ReviewOrderFragment) -> Unit {

    // Posted: the cart being collected is assigned to the presenter after this runs
    override fun invoke(fragment: ReviewOrderFragment) {
        presenter.postToView { presenter.setupScheduleOption() }
    }
}
