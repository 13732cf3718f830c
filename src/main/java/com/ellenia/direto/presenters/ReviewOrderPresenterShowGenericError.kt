/*
 * A view action that shows the generic error string, resolved through the presenter's app context.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.obaObaPizzas.R

internal class ReviewOrderPresenterShowGenericError(private val presenter: ReviewOrderPresenter): Function1<ReviewOrderFragment, Unit> {
    override fun invoke(frag: ReviewOrderFragment) {
        frag.showError(presenter.app.getString(R.string.generic_error))
    }
}
