/*
 * Callback that runs the presenter's updateTotal inside presenter.safely.
 */
package com.ellenia.direto.presenters

internal class ReviewOrderPresenterSafeUpdateTotalClosure(
        private val presenter: ReviewOrderPresenter
): () -> Unit {

    override fun invoke() {
        presenter.safely { presenter.updateTotal() }
    }

}
